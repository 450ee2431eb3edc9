/*
 * Response wrapper for a timed contest's state: schedule times, status code, paper and match ids,
 * sign-up and submission flags, and score results. The inner RapidContestStatus mostly exposes
 * getters and setters, and several 0/1 int fields are read back as booleans. setCur_time is the
 * one method that derives values. From a given current time it fills in the total duration, the
 * countdown or elapsed time, the time left, and the match status. It reads match_start_time,
 * match_end_time and publish_time, so those should be set before it is called. Calling it again
 * with a later time refreshes the derived fields.
 */
package com.renvenia.melrivo.model;

public class RapidContestStatusModel extends BaseResponse{
	public RapidContestStatus result;

	public class RapidContestStatus {
		/**
		 * Raw status code. getMatch_status converts it through ContestStatus.getContestStatus, and
		 * setCur_time may overwrite it.
		 */
		public int match_status;
		public String match_name;
		/**
		 * Must use the same time unit as match_end_time, publish_time and cur_time, because
		 * setCur_time subtracts and compares them directly.
		 */
		public long match_start_time;
		public String match_rule_url;
		public String match_result_msg;
		public  long duration;
		/**测验的总时长***/
		private long contest_duration;
		/**距离开始还差多少秒**/
		private long contest_left_time;
		/**距离结束还有多少时间**/
		private long contest_duration_left;
		/***考卷ID***/
		public int paper_id;
		public int match_id;
		public int sign_up;//是否报名
		public long match_end_time;
		/**
		 * Elapsed time since the start. setCur_time sets it only while the current time is inside
		 * the contest window.
		 */
		public long contest_duration_ex;
		/**
		 * Set to 1 or 0 by setIs_submit. getIs_submit treats any non-zero value as submitted.
		 */
		public int is_submit_paper;
		public int turn_id;
    	public int activity_id;
    	public String match_area;
    	public long server_time;
    	/***是否真正参加***/
    	public int is_true_joined;
    	
    		/****交卷顺序**/
        	public int submit_order;
        	/****总成绩**/
        	public int score;
        	/***名次**/
        	public int score_order;
        	/**
        	 * The last time passed to setCur_time. The derived fields were computed from this
        	 * value.
        	 */
        	public long cur_time;
        	
        	/***成绩公布的时间***/
        	public long publish_time;

        	public boolean showMarking = false;
        	
        	public long getServer_time() {
				return server_time;
			}

			public void setServer_time(long server_time) {
				this.server_time = server_time;
			}

			public String getMatch_area() {
				return match_area;
			}

			public void setMatch_area(String match_area) {
				this.match_area = match_area;
			}

			/**
			 * A later setCur_time call replaces this with end minus start.
			 */
			public void setContest_duration(long contest_duration) {
				this.contest_duration = contest_duration;
			}

			/**
			 * setCur_time replaces this whenever the current time is at or before the start.
			 */
			public void setContest_left_time(long contest_left_time) {
				this.contest_left_time = contest_left_time;
			}

			public long getMatch_end_time() {
    			return match_end_time;
    		}

    		public void setMatch_end_time(long match_end_time) {
    			this.match_end_time = match_end_time;
    		}

        	public long getContest_duration() {
        			return contest_duration;
        	}
        	
	        public long getContest_left_time() {
	    			return contest_left_time;
	    	}

	        	/**
	        	 * Converts the stored code on every call, so the result reflects any change made
	        	 * by setCur_time.
	        	 */
	        	public ContestStatus getMatch_status(){
	        			return ContestStatus.getContestStatus(match_status);
	        	}
	        	
	        	
	        	
	        	public void setMatch_status(int status){
	        			this.match_status=status;
	        	}
	        	
	        	public long getMatch_start_time(){
	        			return this.match_start_time;
	        	}
	        	
	        	
	        	public void setMatch_start_time(long time){
	        			this.match_start_time=time;
	        	}
	        	
	        	
	        	public String getMatch_name(){
	        			return this.match_name;
	        	}
	        	
	        	
	        	public void setMatch_name(String name){
	        			this.match_name=name;
	        	
	        	}
	        	
	        	public void setMatch_rule_url(String rule_url){
	        			this.match_rule_url=rule_url;
	        	}
	        	
	        	
	        	public String getMatch_rule_url(){
	        			return this.match_rule_url;
	        	}
	        	
	        	
	        	public void setMatch_result_msg(String msg){
	        			this.match_result_msg=msg;
	        	}
	        	
	        	
	        	public String getMatch_result_msg(){
	        			return this.match_result_msg;
	        	}
	        	
	        	public void setIs_submit(boolean flag){
	        		if(flag){
	        			this.is_submit_paper=1;
	        		}
	        		else{
	        			this.is_submit_paper=0;
	        		}
	        	}
	        	
	        	public boolean getIs_submit(){
	        			// Any non-zero code reads as submitted, not only 1.
	        			return this.is_submit_paper==0?false:true;
	        	}
	        	
	        	public void setDuration(long duration){
	        			this .duration=duration;
	        	}
	        	
	        	
	        	public long getDuration(){
	        			return this.duration;
	        	}
	        	
	        	
	        	public void setPaper_id(int paper_id){
	        			this.paper_id=paper_id;
	        	}
	        	
	        	public int getPaper_id(){
	        			return this.paper_id;
	        	}
	        	
	        	public void setMatch_id(int match_id){
	        			this.match_id=match_id;
	        	}
	        	
	        	public int getMatch_id(){
	        			return this.match_id;
	        	}
	        	
	        	
	        	
	        	public void setSign_up(boolean flag){
	        		if(flag){
	        			this.sign_up=1;
	        		}
	        		else{
	        			this.sign_up=0;
	        		}
	        	}
	        	
	        	
	        	public boolean getSign_up(){
	        			// Any non-zero code reads as signed up.
	        			return this.sign_up==0?false:true;
	        	}
	        	
	        	// Recomputes durations and the contest status from the given current time
	        	public void  setCur_time(long cur_time){
	        		// Kept so getCur_time returns the time the fields below were derived from.
	        		this.cur_time=cur_time;
	        		// Total length. For example, start 1000 and end 4600 give 3600.
	        		this.contest_duration=this.match_end_time-this.match_start_time;
	        		
	        		// At or before the start, only the countdown is set and match_status keeps its
	        		// earlier value. For example, cur 400 with start 1000 gives contest_left_time
	        		// 600.
	        		if(this.cur_time<=this.match_start_time){
	        			this.contest_left_time=this.match_start_time-this.cur_time;
	        		}
	        		else if(this.cur_time<=this.match_end_time){
	        			this.match_status=ContestStatus.IN.getStatus();
	        			this.contest_duration_ex=this.cur_time-this.match_start_time;
	        		}
	        		else if(this.cur_time<=this.publish_time){
	        			this.match_status=ContestStatus.WAITRESULT.getStatus();
	        		}
	        		else{
	        			this.match_status=ContestStatus.END.getStatus();
	        		}
	        		// Computed in every branch, so it turns negative after the end: end 4600 and
	        		// cur 5000 give -400. Before the start it is larger than contest_duration.
	        		this.contest_duration_left=this.match_end_time-this.cur_time;
	        	}
	        	
	        	
	        	public long getCur_time(){
	        		return this.cur_time;
	        	}
	        	
	        	public void setSubmit_order(int order){
	        		this.submit_order=order;
	        	}
	        	
	        	public int getSubmit_order(){
	        		return this.submit_order;
	        	}
	        	
	        	public void  setScore(int score){
	        		this.score=score;
	        	}
	        	
	        	
	        	public int getScore(){
	        		return score;
	        	}
	        	
	        	
	        	
	        	public void  setScore_order(int order){
	        		this.score_order=order;
	        	}
	        	
	        	public int getScore_order(){
	        		return this.score_order;
	        	}
	        	
	        	public long getContest_duration_left() {
	    			return contest_duration_left;
	    	}

	    	public void setContest_duration_left(long contest_duration_left) {
	    			this.contest_duration_left = contest_duration_left;
	    	}

	    	/**
	    	 * Changes only through its setter or through setCur_time inside the contest window.
	    	 * Otherwise it keeps its earlier value.
	    	 */
	    	public long getContest_duration_ex() {
	    			return contest_duration_ex;
	    	}

	    	public void setContest_duration_ex(long contest_duration_ex) {
	    			this.contest_duration_ex = contest_duration_ex;
	    	}

	    	public int getTurn_id() {
	    			return turn_id;
	    	}
	     
	    	public void setTurn_id(int turn_id) {
	    			this.turn_id = turn_id;
	    	}

	    	public int getActivity_id() {
	    		return activity_id;
	    	}

	    	public void setActivity_id(int activity_id) {
	    		this.activity_id = activity_id;
	    	}

	    	public boolean getIs_true_joined() {
	    		// Only exactly 1 counts as joined, whereas getIs_submit and getSign_up accept any
	    		// non-zero value.
	    		return is_true_joined == 1;
	    	}

	    	public void setIs_true_joined(boolean is_true_joined) {
	    		if (is_true_joined) {
	    			this.is_true_joined = 1;
	    		}else {
	    			this.is_true_joined = 0;
	    		}
	    	}



	    	/**
	    	 * Exposes publish_time, which setCur_time uses as the boundary between waiting for
	    	 * results and END.
	    	 */
	    	public long getScore_publish_time() {
	    		return publish_time;
	    	}

	    	public void setScore_publish_time(long publish_time) {
	    		this.publish_time = publish_time;
	    	}
	}
}
