/*
 * Grows or shrinks an image view's frame around its centre within size limits. A static flag,
 * shared by every instance, records which limit was hit last.
 */
package com.melrivo.widget;

import android.content.Context;
import android.opengl.Matrix;
import android.widget.ImageView;

public class CSImage extends ImageView {
	/**
	 * Set when growth is refused at the size cap, and cleared when shrinking is refused at the
	 * floor.
	 */
	public static Boolean zoomLimitReached=false;
	 Matrix matrix=new Matrix();
	 Matrix savedMatrix=new Matrix();

	
	public CSImage(Context context) {
		super(context);
	}

	/* Scale the image frame */
	public final void scaleFrame(float sX, int type)
	{
		
	// Type 3 grows and type 4 shrinks; any other type does nothing. Each side moves by sX times
	// the size, so width 1000 and sX 0.04 move both sides 40 pixels, giving 1080.
	if(type==3)
		{
			if(this.getWidth()<6000&&this.getHeight()<5000)
			{
		    setFrame(this.getLeft()-(int)((this.getWidth()*sX)),this.getTop()-(int)((this.getHeight()*sX)),this.getRight()+(int)((this.getWidth()*sX)),this.getBottom()+(int)((this.getHeight()*sX)));
			
			}
			else
			{
				zoomLimitReached=true;
			}
		}else if(type==4){
			if(this.getWidth()>300&&this.getHeight()>300)
			{
			setFrame(this.getLeft()+(int)((this.getWidth()*sX)),this.getTop()+(int)((this.getHeight()*sX)),this.getRight()-(int)((this.getWidth()*sX)),this.getBottom()-(int)((this.getHeight()*sX)));
			}else {
				zoomLimitReached=false;
			}
		}
		return;	
	}

}
