/*
 * Runs one frame of the ball's return in RoundSpinView. It moves ball.x 16 pixels toward centerX,
 * restores both targets' normal icons and posts itself again on the view's handler until the ball
 * is back.
 */
package com.lc.fortunecat.suoping;

final class SpinAnimator implements Runnable {
	final RoundSpinView spinView;

	SpinAnimator(RoundSpinView spinView) {
		this.spinView = spinView;
	}

	@Override
	public final void run() {
		// choose direction
		if(spinView.ball.x>=spinView.centerX){
			 // Clamping keeps the step from overshooting centerX, so the distance can reach zero.
			 spinView.ball.x -= spinView.frameDelay * spinView.spinStep;    //ball.x代表ball图标圆心x，逐步移回centerX
			 if(spinView.ball.x < spinView.centerX){
				 spinView.ball.x = spinView.centerX;
			 }
		}else{
			 spinView.ball.x += spinView.frameDelay*spinView.spinStep;
			 if(spinView.ball.x > spinView.centerX){
				 spinView.ball.x = spinView.centerX;
			 }
		}
		
		spinView.slots[0].bitmap = spinView.normalBitmaps[0];
		spinView.slots[1].bitmap = spinView.normalBitmaps[1];
		spinView.invalidate();
		
		
		// still spin?
		boolean stop = spinView.radiusAt(spinView.ball.x) <= 8;
		if (!stop) {
			spinView.handler.postDelayed(spinView.spinRunnable, spinView.frameDelay); // 继续调用直到ball回到圆心附近
		} else {
			// 重置位置
			spinView.ball.x = spinView.centerX;
			spinView.ball.y = spinView.centerY;
			spinView.pressed = false;
			
			spinView.invalidate();
		}
	}

}
