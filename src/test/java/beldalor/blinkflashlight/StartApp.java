/*
 * Runs the app from its launcher against the example data and prints what it reaches instead of
 * asserting. The data is copied file by file, keeping relative paths, into the folder the runner
 * serves; the test then polls until MainActivity's static config and promo folders are filled,
 * advances past the splash delay and builds whichever screen the splash started.
 */
package beldalor.blinkflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.main.MainActivity;
import ads.remote.AppAdData;
import beldalor.blinkflashlight.skyline.LaunchScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command (not part of the test run): serves the example configuration of
 * stubs/backend/data from the backend stand-in, starts the app at its launcher, lets the splash
 * run its delay and prints the screen that opened, what it shows and the promoted apps it loaded.
 */
@RunWith(AppTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    // The relative path resolves against the working directory, so the run must start in the
    // folder that holds stubs.
    Path data = Paths.get("stubs/backend/data");
    Path served = Paths.get(System.getProperty(TestBackend.DIR_PROPERTY));
    try (Stream<Path> files = Files.walk(data)) {
      for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        // Keeps the sub-path under the served folder, e.g. stubs/backend/data/a/b lands at
        // served/a/b.
        Path target = served.resolve(data.relativize(file).toString());
        Files.createDirectories(target.getParent());
        // Files.copy fails if the target exists; the runner empties the folder before each test,
        // so each file is copied once.
        Files.copy(file, target);
      }
    }
    ActivityController<LaunchScreen> launch = Robolectric.buildActivity(LaunchScreen.class).setup();
    System.out.println("Started " + launch.get().getLocalClassName() + " in " + launch.get().getApplication().getClass().getName());
    // Waits at most 100 times 50 ms for the config and promo folders.
    for (int i = 0; i < 100 && (MainActivity.config == null || MainActivity.promoFolders.isEmpty()); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // 4500 ms is the online splash delay that LaunchScreenTest expects.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
    Intent next = shadowOf(launch.get()).getNextStartedActivity();
    System.out.println("LaunchScreen finished: " + launch.get().isFinishing());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
    Activity opened = Robolectric.buildActivity(screen, next).setup().get();
    System.out.println("Opened: " + opened.getLocalClassName());
    List<String> texts = new ArrayList<>();
    collectTexts(opened.getWindow().getDecorView(), texts);
    System.out.println("It shows: " + texts);
    List<String> apps = new ArrayList<>();
    for (AppAdData app : MainActivity.dataItems) apps.add(app.getApplication_name() + " (" + app.getApplication_link() + ")");
    System.out.println("Promoted apps loaded: " + apps);
  }

  /**
   * Skips a whole invisible subtree and any empty text; visible texts are collected depth-first.
   */
  private static void collectTexts(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
  }
}
