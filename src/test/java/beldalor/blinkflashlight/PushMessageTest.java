/*
 * Delivers raw messaging intents to MyFirebaseMessagingService through Robolectric's service
 * controller, then checks its log lines under the MyFirebaseMsgService tag and whether WorkManager
 * holds work tagged with MyWorker's class name.
 */
package beldalor.blinkflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages reaching MyFirebaseMessagingService as MESSAGING_EVENT intents. */
@RunWith(AppTestRunner.class)
public class PushMessageTest {

  /**
   * Extras are alternating key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
   * the last key.
   */
  private static void deliver(String action, String... extras) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < extras.length; i += 2) bundle.putString(extras[i], extras[i + 1]);
    Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(action).putExtras(bundle)).create().startCommand(0, 1);
  }

  private static List<WorkInfo> work() throws Exception {
    // get() blocks until WorkManager answers the tag query.
    return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(MyWorker.class.getName()).get();
  }

  private static boolean logged(String message) {
    return ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(l -> l.msg.equals(message));
  }

  @Test
  public void dataMessageRunsMyWorkerOnce() throws Exception {
    deliver("com.google.android.c2dm.intent.RECEIVE", "from", "sender", "offer", "1", "gcm.notification.body", "Hi");
    // Polls up to 100 times 30 ms until the work exists and has reached a finished state, idling
    // the main looper between tries.
    for (int i = 0; i < 100 && (work().isEmpty() || !work().get(0).getState().isFinished()); i++) {
      Thread.sleep(30);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Exactly one entry shows that a data message enqueues MyWorker once, and SUCCEEDED shows it
    // ran.
    assertEquals(1, work().size());
    assertEquals(WorkInfo.State.SUCCEEDED, work().get(0).getState());
    assertTrue(logged("Message Notification Body: Hi"));
  }

  @Test
  public void messageWithoutDataQueuesNothingAndNewTokenIsLogged() throws Exception {
    // A message carrying only "from" is logged with its sender and enqueues no work.
    deliver("com.google.android.c2dm.intent.RECEIVE", "from", "sender");
    assertTrue(logged("From: sender"));
    assertTrue(work().isEmpty());
    deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "t1");
    assertTrue(logged("Refreshed token: t1"));
  }
}
