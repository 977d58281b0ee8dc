/*
 * Owns the single android.hardware.Camera used for scanning and the geometry of the scan frame.
 * init creates the shared instance once. After that, callers open it with a surface, start
 * preview, and request preview frames or auto-focus through handlers, and both requests only act
 * while the camera is open and previewing. stopPreview detaches both handlers and close releases
 * the camera. The framing rectangle comes from the screen size when ScanSupportChecker passes and
 * from the camera resolution otherwise. It is then scaled into preview coordinates and cached, and
 * buildLuminanceSource crops each preview frame to it.
 */
package com.syronix.yike.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.scan.ScanSupportChecker;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation") // camera APIs
public final class CameraHelper {
  public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "";
  static final int sdkVersion;
  static {
    int sdkInt;
    try {
      // If Build.VERSION.SDK is not numeric, the value falls back to 10000.
      sdkInt = Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      sdkInt = 10000;
    }
    sdkVersion = sdkInt;
  }

  private final Context context;
  private final CameraConfigManager configManager;
  private Camera camera;
  private Rect framingRect;
  private Rect previewFramingRect;
  /**
   * Camera-derived configuration is read only on the first open of this instance, even after close
   * and reopen, while desired parameters are applied on every open.
   */
  private boolean initialized;
  /**
   * Guards startPreview and stopPreview so each acts only once per transition.
   */
  private boolean previewing;
  /**
   * When true, each requestPreviewFrame delivers one frame through a one-shot callback; otherwise
   * a continuous callback stays registered until stopPreview.
   */
  private final boolean useOneShotPreview;
  private final PreviewFrameCallback previewCallback;
  private final AutoFocusListener autoFocusCallback;
  private static CameraHelper instance;

	/**
	 * Creates the shared instance on the first call.
	 */
	public static void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30758, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Later calls are ignored, so the first context passed is kept.
		if (instance == null) {
			instance = new CameraHelper(context);
		}
	}

  /**
   * null until init has been called.
   */
  public static CameraHelper getInstance() {
    return instance;
  }

  private CameraHelper(Context context) {
    this.context = context;
    configManager = new CameraConfigManager(context);
      useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3; // 3 = Cupcake
    previewCallback = new PreviewFrameCallback(configManager, useOneShotPreview);
    autoFocusCallback = new AutoFocusListener();
  }

  /**
   * Opens the camera driver and initializes the hardware parameters.
   *
   * @param holder The surface object which the camera will draw preview frames into.
   * @throws IOException Indicates the camera driver failed to open.
   */
  public void open(SurfaceHolder holder) throws Exception {
    if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 30759, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
      return;
    }
    // Calling open while a camera is already held does nothing.
    if (camera == null) {
      // Camera.open opens the first back-facing camera and returns null if there is none, which is
      // turned into an IOException here.
      camera = Camera.open();
      if (camera == null) {
        throw new IOException();
      }
      // The preview surface is set before the parameters are configured.
      camera.setPreviewDisplay(holder);

      if (!initialized) {
        initialized = true;
        configManager.initFromCameraParameters(camera);
      }
      configManager.setDesiredCameraParameters(camera);
       FocusBeepPlayer.play();
    }
  }

  /**
   * Closes the camera driver if still in use.
   */
  public void close() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30760, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (camera != null) {
      FocusBeepPlayer.stop();
      camera.release();
      // Clearing the field lets a later open acquire the camera again and makes the other methods
      // skip it.
      camera = null;
    }
  }

  /**
   * Asks the camera hardware to begin drawing preview frames to the screen.
   */
  public void startPreview() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30761, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Camera theCamera = camera;
    // Repeated calls while already previewing do nothing.
    if (theCamera != null && !previewing) {
      theCamera.startPreview();
      previewing = true;
    }
  }

  /**
   * Tells the camera to stop drawing preview frames.
   */
  public void stopPreview() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30762, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Camera theCamera = camera;
    if (theCamera != null && previewing) {
      // A continuous callback must be removed explicitly; a one-shot callback is dropped by the
      // camera after one frame.
      if (!useOneShotPreview) {
        theCamera.setPreviewCallback(null);
      }
      theCamera.stopPreview();
      // Both handlers are cleared, so callbacks arriving after the stop send no messages.
      previewCallback.setHandler(null, 0);
      autoFocusCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  /**
   * Requests a preview frame, delivered to the handler supplied.
   *
   * @param handler The handler to send the message to.
   * @param message The what field of the message to be sent.
   */
  public void requestPreviewFrame(Handler handler, int message) {
    if (PatchProxy.proxy(new Object[]{handler, new Integer(message)}, this, changeQuickRedirect, false, 30763, new Class[]{Handler.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    Camera theCamera = camera;
    if (theCamera != null && previewing) {
      // In one-shot mode each call yields at most one frame, so the receiver must call again for
      // the next one.
      previewCallback.setHandler(handler, message);
      if (useOneShotPreview) {
        theCamera.setOneShotPreviewCallback(previewCallback);
      } else {
        theCamera.setPreviewCallback(previewCallback);
      }
    }
  }

  /**
   * Asks the camera hardware to perform an autofocus.
   *
   * @param handler The Handler to notify when the autofocus completes.
   * @param message The message to deliver.
   */
  public void requestAutoFocus(Handler handler, int message) {
    if (PatchProxy.proxy(new Object[]{handler, new Integer(message)}, this, changeQuickRedirect, false, 30764, new Class[]{Handler.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    Camera theCamera = camera;
    if (theCamera != null && previewing) {
      autoFocusCallback.setHandler(handler, message);
      theCamera.autoFocus(autoFocusCallback);
    }
  }

  /**
   * Calculates the framing rect which the UI should draw to show the user where to place the
   * barcode.
   *
   * @return The rectangle to draw on screen in window coordinates.
   */
  public Rect getFramingRect() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect, false , 30765,new Class[0],Rect.class);
      if(patchProxyResult.isSupported) {
          return (Rect) patchProxyResult.result;
      } else if(ScanSupportChecker.isScanSupported()) {
			 return  calcFramingRectFromScreen();
		 }else {
			 return  calcFramingRectFromCamera();
		 }
  }

	private Rect calcFramingRectFromCamera() {
		 PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,30766, new Class[0], Rect.class);
		 if(patchProxyResult.isSupported) {
			 return (Rect)patchProxyResult.result;
		 } else {
			 Point point = this.configManager.getCameraResolution();
			 // Returns null while the camera resolution is not yet known. Once built, the
			 // rectangle is cached and returned on later calls without this camera check.
			 if(point == null) {
				 return null;
			 } else {
				 if(framingRect == null) {
					 if(camera == null) {
						 return null;
					 } else {
						 // The rectangle is a 254 dp square centred in the camera resolution and
						 // raised by the vertical offset. For example, at density 2 with a
						 // resolution of 1920x1080, the size is 508. left = (1920-508)/2 = 706,
						 // and top = (1080-508)/2 - 80 = 206, which gives (706, 206, 1214, 714).
						 int size = ScreenUtil.dp2px(254f);
						 int left = (point.x - size) / 2;
						 int top = (point.y - size) / 2 - getFramingVerticalOffset();
						 framingRect = new Rect(left, top, left + size, top + size);
					 }

				 }
				 return framingRect;
			 }
		 }
	 }

	public static int getFramingVerticalOffset() {
	  PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 30767, new Class[0],Integer.TYPE);
	  // The offset is 50 dp for a pad in landscape and 40 dp otherwise, converted to pixels.
	  return patchProxyResult.isSupported? ((Integer) patchProxyResult.result).intValue():ScreenUtil.dp2px(ScanSupportChecker.isScanSupported()? 50.0F:40.0F);
 }

	public static int getFramingSize() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 30768, new Class[0],Integer.TYPE);
		// The smaller of screen height / 2.5 and 307 dp. For example, with a height of 1600 at
		// density 2, this is min(640, 614) = 614.
		return patchProxyResult.isSupported? ((Integer) patchProxyResult.result).intValue():Math.min((int)(ScreenUtil.getScreenHeight() / 2.5), ScreenUtil.dp2px(307.0F));
	}

	private Rect calcFramingRectFromScreen() {
	  PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30770, new Class[0], Rect.class);
	  if(patchProxyResult.isSupported) {
		 return (Rect)patchProxyResult.result;
	 } else if(camera == null) {
		 return null;
	 } else {
		 int screenWidth = ScreenUtil.getScreenWidth();
		 int screenHeight = ScreenUtil.getScreenHeight();
		 int size = getFramingSize();
		 int left = (screenWidth - size) / 2;
		 // Unlike the camera-based path, this recomputes the rectangle on every call and
		 // overwrites framingRect, so it follows the current screen size.
		 int top = (screenHeight - size) / 2 - getFramingVerticalOffset();
		 return this.framingRect = new Rect(left, top, left + size, top + size);
	 }
  }

  /**
   * @return Size of the screen.
   */
  public Point getScreenResolution() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30771, new Class[0], Point.class);
      return patchProxyResult.isSupported? (Point)patchProxyResult.result:configManager.getScreenResolution();

  }

  /** The size of the camera's preview frames, null before the camera is opened. */
  public Point getPreviewSize() {
    return configManager.getCameraResolution();
  }

  public Camera getCamera() {
    return camera;
  }

  /**
   * Like {@link #getFramingRect} but coordinates are in terms of the preview frame,
   * not UI / screen.
   */
  public Rect getFramingRectInPreview() {
	  PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false,30772, new Class[0], Rect.class);
	  if(patchProxyResult.isSupported) {
		return  (Rect)patchProxyResult.result;
	 } else {
		 // The preview rectangle is computed once from the first framing rect and cached, so later
		 // framing changes are not reflected here.
		 if(this.previewFramingRect == null) {
			 Rect rect = new Rect(this.getFramingRect());
			 Point point = this.configManager.getScreenResolution();
			 Point point1 = this.configManager.getCameraResolution();
			 // For a pad in landscape, the screen and camera share orientation, so x edges scale
			 // by camera width over screen width and y edges by camera height over screen height.
			 // Each edge is multiplied before the integer division to keep precision. For example,
			 // with a screen of 2000 wide and a camera of 1920 wide, left 693 becomes
			 // 693*1920/2000 = 665.
			 if(ScanSupportChecker.isScanSupported()) {
				 rect.left = rect.left * point1.x / point.x;
				 rect.right = rect.right * point1.x / point.x;
				 rect.top = rect.top * point1.y / point.y;
				 rect.bottom = rect.bottom * point1.y / point.y;
			 } else {
				 // Otherwise x edges are scaled by screen height over camera width and y edges by
				 // screen width over camera height. With a 1080x1920 screen and a 1920x1080
				 // camera, both ratios are 1, so (706, 206) stays unchanged.
				 rect.left = rect.left * point.y / point1.x;
				 rect.right = rect.right * point.y / point1.x;
				 rect.top = rect.top * point.x / point1.y;
				 rect.bottom = rect.bottom * point.x / point1.y;
			 }
			 this.previewFramingRect = rect;
		 }
		 return this.previewFramingRect;
	 }
  }

  /**
   * Wraps the camera preview buffer, cropped to the area contained by the framing rect.
   *
   * @param data The preview frame bytes.
   * @param width The frame width.
   * @param height The frame height.
   */
  public ScanFrame buildLuminanceSource(byte[] data, int width, int height) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { data, new Integer(width), new Integer(height) }, this, changeQuickRedirect, false, 30773, new Class[] { byte[].class, Integer.TYPE, Integer.TYPE }, ScanFrame.class);
		if (patchProxyResult.isSupported) {
			return (ScanFrame) patchProxyResult.result;
		}
		// The crop origin and size come from the framing rect in preview coordinates.
		Rect localRect = getFramingRectInPreview();
		int previewFormat = configManager.getPreviewFormat();
		String previewFormatString = configManager.getPreviewFormatString();
		// 16 and 17 are the values of ImageFormat.NV16 and ImageFormat.NV21. Both are wrapped with
		// the same crop.
		switch (previewFormat) {
		case 16:
		case 17:
			return new ScanFrame(data, width, height, localRect.left, localRect.top, localRect.width(), localRect.height());
		}
		if (!"".equals(previewFormatString)) {
			throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
		}
		return new ScanFrame(data, width, height, localRect.left, localRect.top, localRect.width(), localRect.height());
}


 public boolean isTorchSupported() {
   PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30774, new Class[0], Boolean.TYPE);
   if(patchProxyResult.isSupported) {
     return ((Boolean)patchProxyResult.result).booleanValue();
   } else {
     // Stays false when there is no open camera or when reading the parameters throws, and the
     // exception is only logged.
     boolean supported = false;
     try {
       if(getInstance() != null && getInstance().getCamera() != null) {
         Camera.Parameters parameters = getInstance().getCamera().getParameters();
         List<String> flashModes = parameters.getSupportedFlashModes();
         // A null or empty list means the camera reports no flash modes at all.
         if(flashModes == null || flashModes.isEmpty()) {
           return false;
         }

         // The torch is supported only if "torch" appears among the supported flash modes.
         supported = flashModes.contains("torch");

       }
     } catch(Exception e) {
       LiveLog.log(TAG, new Object[]{});
     }
     return supported;
   }
 }

 public boolean setTorch(boolean on) {
   PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte((byte)(on?1:0))}, this, changeQuickRedirect, false, 30775, new Class[]{Boolean.TYPE}, Boolean.TYPE);
   if(patchProxyResult.isSupported) {
     return ((Boolean)patchProxyResult.result).booleanValue();
   } else {
     try {
       if(getInstance() != null && getInstance().getCamera() != null) {
         Camera theCamera = getInstance().getCamera();
         Camera.Parameters parameters = theCamera.getParameters();
         if(on) {
           parameters.setFlashMode("torch");
         } else {
           parameters.setFlashMode("off");
         }

         // The modified parameters take effect only once written back. If any step throws, the
         // exception is logged and false is returned.
         theCamera.setParameters(parameters);
       }
       return true;
     } catch(Exception e) {
       LiveLog.log(TAG, new Object[]{});
       return false;
     }
   }
 }
}
