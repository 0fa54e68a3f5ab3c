package beldalor.blinkflashlight;

import backend.BackendServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner plus what a phone does that Robolectric 4.18.1 does not: it creates the
 * manifest's <provider>s (androidx.startup: WorkManager, ProcessLifecycleOwner) before
 * Application.onCreate, and it starts each test with fresh process-wide singletons.
 * MyApplication binds libmylibrary to the sandbox's class loader, and a JNI library binds to one
 * class loader per JVM: every test that starts the app keeps the one configuration of
 * robolectric.properties, so that all of them share one sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
  private static Path backendDir;

  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
    startBackend();
  }

  /** One backend stand-in per JVM (ApiClient keeps the first client it builds); TestBackend fills its folder. */
  private static synchronized void startBackend() throws InitializationError {
    if (backendDir != null) return;
    try {
      backendDir = Files.createTempDirectory("backend");
      BackendServer server = BackendServer.start(backendDir, 0);
      System.setProperty("mylibrary.serverPath", server.baseUrl());
      System.setProperty("mylibrary.serverPathQ", server.baseUrl());
      System.setProperty(TestBackend.DIR_PROPERTY, backendDir.toString());
    } catch (IOException e) {
      throw new InitializationError(e);
    }
  }

  @Override protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    TestBackend.clear(backendDir);
    // process-wide singletons survive between tests in one sandbox; each test gets a new Application
    ClassLoader cl = sandbox.getRobolectricClassLoader();
    setStatic(cl, "androidx.startup.AppInitializer", "sInstance");
    setStatic(cl, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
    setStatic(cl, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
    // ProcessLifecycleOwner is a static singleton that counts started/resumed activities of earlier tests
    Class<?> plo = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", false, cl);
    Field inst = plo.getDeclaredField("newInstance");
    inst.setAccessible(true);
    Object owner = inst.get(null);
    setField(owner, "startedCounter", 0);
    setField(owner, "resumedCounter", 0);
    setField(owner, "pauseSent", true);
    setField(owner, "stopSent", true);
    // and its registry keeps the observers (AppOpenManagers) of earlier tests' Applications
    setField(owner, "registry", Class.forName("androidx.lifecycle.LifecycleRegistry", false, cl)
        .getConstructor(Class.forName("androidx.lifecycle.LifecycleOwner", false, cl)).newInstance(owner));
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }

  private static void setField(Object o, String field, Object value) throws Exception {
    Field f = o.getClass().getDeclaredField(field);
    f.setAccessible(true);
    f.set(o, value);
  }

  private static void setStatic(ClassLoader cl, String cls, String field) throws Exception {
    Field f = Class.forName(cls, false, cl).getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, null);
  }
}
