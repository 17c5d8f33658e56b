package com.pellador.flashalert;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Blinks the camera flash on its own thread, on for onDuration ms and off for offDuration ms. A
 * repeatCount of 0 means repeat until stopped.
 */
public class FlashBlinker implements Runnable 
{
		private boolean paused = false;

		private volatile boolean stopRequested = false;
		private Camera camera;
		private SurfaceTexture texture;
		private int repeatCount = 0;
		private int offDuration = 200;
		public int onDuration = 200;
		
		public FlashBlinker(int on, int off, int repeat)
		{
			this.onDuration = on;
			this.offDuration = off;
			this.repeatCount = repeat;
		}
		
		/**
		 * Gets whether this is running.
		 * @return Whether is running.
		 */
		public boolean isRunning() 
		{
			// Reports only the stop flag, so it is also true before run() starts. A finite run
			// sets the flag when its last cycle ends.
			return !stopRequested;
		}
		
		
		public void run() 
		{
			// Resetting here discards a stop() made before the thread started.
			stopRequested = false;
			if (repeatCount == 0)
			{
				// With repeatCount 0 this thread never returns. After stop() it keeps looping with
				// the flash off, waiting one off phase per turn, and resume() restarts blinking on
				// the same thread.
				while (true)
				{
					if (stopRequested)
					{
						turnOffFlash();
						SystemClock.sleep(offDuration);
						continue;
					}
					if (!stopRequested)
					{
						try
						{
							turnOnFlash();
							// Durations are read each cycle, so setOnDuration and setOffDuration
							// take effect on the next on or off phase.
							SystemClock.sleep(onDuration);
							turnOffFlash();
							SystemClock.sleep(offDuration);
						}
						catch (Exception ex)
						{
							// A camera that failed to open or start is released, and the next try
							// waits one off phase.
							turnOffFlash();
							SystemClock.sleep(offDuration);
						}
					}
				}
			}
			else
			{
				if (repeatCount != 0)
				{
					try
					{
						// Runs exactly repeatCount cycles and does not check stop(); 3 cycles of
						// 500/500 ms take about 3 s. An exception releases the camera and ends all
						// remaining cycles.
						for (int i = 0; i < repeatCount; i++)
						{
							turnOnFlash();
							SystemClock.sleep(onDuration);
							turnOffFlash();
							SystemClock.sleep(offDuration);
						}
					}
					catch (Exception ex)
					{
						turnOffFlash();
					}
					stopRequested = true;
				}
			}
		}

		public void setOffDuration(int duration) 
		{
			this.offDuration = duration;
		}
		
		public void setOnDuration(int duration)
		{
			this.onDuration = duration;
		}
		
		public void stop() 
		{
			stopRequested = true;
		}

		public void resume() {
			stopRequested = false;
		}

		public void turnOnFlash() 
		{
			// The camera is opened each on-phase and released in turnOffFlash, so it is held only
			// while lit.
			camera = Camera.open();
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);
			// The preview gets an offscreen texture because there is no visible surface to draw
			// to. One texture serves every on-phase.
			if (texture == null)
			{
				texture = new SurfaceTexture(0);
			}
			try 
			{
				camera.setPreviewTexture(texture);
			} catch (IOException e) 
			{
			}
			camera.startPreview();
		}

		public void turnOffFlash() 
		{
			// Does nothing when no camera is held, as in the repeated calls made while stopped.
			if (camera != null) 
			{
				try
				{
					Camera.Parameters p = camera.getParameters(); 
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				catch(RuntimeException ex)
				{
					// A camera that cannot be switched off is still released.
					camera.release();
					camera = null;
				}
			}
		}
		
	
}
