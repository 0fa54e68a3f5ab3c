package beldalor.blinkflashlight;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Receives push callbacks; only a message whose getData() has at least one entry starts background
 * work.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Logs the refreshed token and passes it on to sendTokenToServer.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if the message contains data
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // Trigger a background task
            scheduleWorker();
        }

        // Independent of the data check above, so one message can produce both log lines.
        // getNotification() is null-checked before getBody() is read from it.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Each call enqueues a new request, so repeated data messages queue repeated MyWorker runs.
     */
    private void scheduleWorker() {
        // Queue MyWorker as a background job
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(this).beginWith(workRequest).enqueue();
    }
}
