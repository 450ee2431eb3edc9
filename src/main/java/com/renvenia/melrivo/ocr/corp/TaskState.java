package com.renvenia.melrivo.ocr.corp;

/**
 * Thread task states
 * 
 */
final class TaskState {
	
	//禁用
    public static final int STATE_CANCEL = 1;
    //可用
    public static final int STATE_ALLOW = 2;
    
    //全部状态
    private static final int[] STATES = { STATE_CANCEL, STATE_ALLOW };

    /**
     * Only the int constants are used; no instance holds state.
     */
    protected TaskState() {
    }
}
