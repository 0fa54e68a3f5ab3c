package beldalor.blinkflashlight;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jobs.JobQueue;
import jobs.JobRequest;

/**
 * Receives push callbacks; only a message whose v() has at least one entry starts background work.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Logs the string as a refreshed token and passes it on to sendTokenToServer.
     */
    @Override
    public void s(String str) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + str);
        sendTokenToServer(str);
    }

    private void sendTokenToServer(String str) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.x());

        // Check if the message contains data
        if (remoteMessage.v().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.v());

            // Trigger a background task
            scheduleWorker();
        }

        // Independent of the data check above, so one message can produce both log lines. y() is
        // null-checked before a() is read from it.
        if (remoteMessage.y() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.y().a());
        }
    }

    /**
     * Each call enqueues a new request, so repeated data messages queue repeated MyWorker runs.
     */
    private void scheduleWorker() {
        // Queue MyWorker as a background job
        JobRequest workRequest = new JobRequest.Builder(MyWorker.class).build();
        JobQueue.getInstance().beginWith(workRequest).enqueue();
    }
}
