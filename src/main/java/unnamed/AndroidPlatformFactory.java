/*
 * Supplies the Android implementations of the services that the GlRenderer base asks for. Each
 * create method returns a new object, many of them built around GameAppBase.instance, or returns
 * null where this platform gives no implementation. The four get...At methods allocate a new
 * buffer or sequence from their argument. uploadPixels decodes an ETC1 image from a byte range and
 * hands its pixel data to a texture. markReady only sets the ready flag on GameAppBase.gameView.
 * Because each call builds a new object, callers that want one shared service must keep the first
 * result themselves.
 */
package unnamed;

import android.opengl.ETC1Util;

import cn.zenvivik.GameAppBase;
import cn.zenvivik.ui.AndroidCountTime;
import cn.zenvivik.ui.AndroidLoadingBar;

import com.badlogic.gdx.backends.android.AndroidGL20;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class AndroidPlatformFactory extends GlRenderer
{
  @Override
  public PlatformApi createPlatformApi()
  {
    // GameAppBase.instance is read at call time, as in the other create methods that take it, so
    // each gets whatever instance is current when it is called.
    return new AnalyticsBridge(GameAppBase.instance);
  }

  @Override
  public StreamSource createStreamSource()
  {
    return new AndroidStreamSource();
  }

  @Override
  public void markReady()
  {
    // Only dereferences the static game view, so GameAppBase.gameView must already exist when this
    // runs.
    GameAppBase.gameView.ready = true;
  }

  @Override
  public Feedback createFeedback()
  {
    // A null here means the platform offers no such service; the same holds for every create
    // method below that returns null.
    return null;
  }

  @Override
  public RecordStore createRecordStore()
  {
    return new AndroidRecordStore(GameAppBase.instance);
  }

  @Override
  public Analytics createAnalytics()
  {
    return null;
  }

  @Override
  public Platform2 createReportService()
  {
    return null;
  }

  @Override
  public EventTracker2 createEventTracker()
  {
    return null;
  }

  @Override
  public EventLogger createEventLogger()
  {
    return null;
  }

  @Override
  public EventLogger2 createEventLogger2()
  {
    return null;
  }

  @Override
  public NativeTimeBridge createTimeBridge()
  {
    return new AndroidCountTime();
  }

  @Override
  public Platform3 createExtensionService()
  {
    return null;
  }

  @Override
  public Dispatcher createDispatcher()
  {
    return null;
  }

  @Override
  public AnalyticsTracker createAnalyticsTracker()
  {
    return null;
  }

  @Override
  public GameFlags createGameFlags()
  {
    return null;
  }

  @Override
  public Platform createAddonService()
  {
    return null;
  }

  @Override
  public RingService createRingService()
  {
    return null;
  }

  @Override
  public Settings createSettings()
  {
    return new AccountSettings(GameAppBase.instance);
  }

  @Override
  public LoadingBarBridge createLoadingBar()
  {
    return new AndroidLoadingBar(GameAppBase.instance);
  }

  @Override
  public EventTracker createInputService()
  {
    return new InputDialog(GameAppBase.instance);
  }

  @Override
  public BackgroundTask createBackgroundTask()
  {
    return new BackgroundLoader();
  }

  @Override
  public Dialer createDialer()
  {
    return new PhoneDialerService(GameAppBase.instance);
  }

  @Override
  public Logger2 createLogger()
  {
    return new PlaceholderLayer();
  }

  @Override
  public LogSink createLogSink()
  {
    return new SimOperatorInfo(GameAppBase.instance);
  }

  @Override
  public ServiceLocator createServiceLocator()
  {
    return new SensorInput2(GameAppBase.instance);
  }

  @Override
  public RenderBackend createRenderBackend()
  {
    return null;
  }

  @Override
  public AudioSystem createAudioSystem()
  {
    return new DeviceVibrator(GameAppBase.instance);
  }

  @Override
  public RenderCommands2 createGlState()
  {
    // GL calls made through the returned adapter go to a new AndroidGL20 instance.
    return new GlAdapter(new AndroidGL20());
  }

  @Override
  public AudioManager2 createAudioManager()
  {
    return new AudioPlayer(GameAppBase.instance);
  }

  @Override
  public FontRenderer createFont()
  {
    return new BitmapFont();
  }

  @Override
  public ArrayWriter getTextureAt(int width)
  {
    // The argument is passed straight to the ByteBufferData constructor; the same pattern holds
    // for the three methods that follow.
    return new ByteBufferData(width);
  }

  @Override
  public IntSequence getFrameAt(int maxTextureSize)
  {
    return new IntArrayBuffer(maxTextureSize);
  }

  @Override
  public IndexBuffer getBufferAt(int maxVertices)
  {
    return new ShortIndexBuffer(maxVertices);
  }

  @Override
  public FloatSequence getRenderAt(int len)
  {
    return new FloatArrayBuffer(len);
  }


  @Override
  public void uploadPixels(TextureImage tex, byte[] imageBytes, int offset, int len)
  {
    try
    {
      // Only the len bytes starting at offset are wrapped, so the rest of imageBytes is ignored.
      ETC1Util.ETC1Texture etc1Texture = ETC1Util.createTexture(new ByteArrayInputStream(imageBytes, offset, len));

      // Split the height into two halves (for alpha).
      tex.width = etc1Texture.getWidth();
      // Example: an ETC1 image 256 wide and 512 high gives width 256, height 256 and stride 512.
      tex.height = etc1Texture.getHeight() >> 1;
      tex.stride = etc1Texture.getHeight();

      // The decoded data is wrapped in a new ByteBufferData and uploaded with the fixed format
      // code 36196 for every image.
      tex.uploadBufferSized(new ByteBufferData(etc1Texture.getData()), 36196);
    }
    catch (IOException ex)
    {
      // A decode failure only prints the stack trace. Since width, height and stride are assigned
      // after the decode, tex keeps the values it had before.
      ex.printStackTrace();
    }
  }

  @Override
  public Analytics2 createAnalyticsBridge()
  {
    return null;
  }
}
