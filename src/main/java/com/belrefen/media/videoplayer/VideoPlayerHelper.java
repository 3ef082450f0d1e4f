/*
 * Plays downloaded videos and sizes their view. play checks the item's path, stores the item in a
 * static field and starts the player activity, or shows a toast instead. createVideoLayoutParams
 * fits the video to the display while keeping its shape, then shrinks it by the chosen percentage
 * or replaces it with the full display size.
 */
package com.belrefen.media.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.easyride.kuaiji.MediaPlayerActivity;
import com.belrefen.util.AppUtil;

public class VideoPlayerHelper {
   /**
    * Set just before the player activity starts, so it holds the last item played.
    */
   public static DownloadItem currentVideo = null;
   private Context context;
   /**
    * The entry without a percent sign gives the full display size; the others are percentages of
    * the fitted size.
    */
   private final String[] screenScales = new String[]{"满屏", "100%", "75%", "50%"};

   public VideoPlayerHelper(Context context) {
      this.context = context;
   }

   private boolean isValidVid(String vid) {
      boolean valid;
      // A path counts as valid only when it is non-null and longer than six characters.
      if(vid != null && vid.length() > 6) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   public final RelativeLayout.LayoutParams createVideoLayoutParams(MediaPlayer player, int scaleIndex) {
      WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
      int screenWidth = windowManager.getDefaultDisplay().getWidth();
      int screenHeight = windowManager.getDefaultDisplay().getHeight();
      int videoWidth = player.getVideoWidth();
      int videoHeight = player.getVideoHeight();
      int width;
      int height;
      float factor;
      // Both branches fit the video inside the screen and keep its aspect: 640x360 on 1920x1080
      // scales up by 3 to 1920x1080, and 1920x1080 on 1280x720 scales down by 1.5 to 1280x720.
      if(videoWidth <= screenWidth && videoHeight <= screenHeight) {
         factor = Math.min((float)screenWidth / (float)videoWidth, (float)screenHeight / (float)videoHeight);
         width = (int)Math.ceil((double)((float)videoWidth * factor));
         height = (int)Math.ceil((double)((float)videoHeight * factor));
      } else {
         factor = Math.max((float)videoWidth / (float)screenWidth, (float)videoHeight / (float)screenHeight);
         width = (int)Math.ceil((double)((float)videoWidth / factor));
         height = (int)Math.ceil((double)((float)videoHeight / factor));
      }

      // scaleIndex must be 0 to 3, the bounds of screenScales.
      String scale = this.screenScales[scaleIndex];
      if(scale.indexOf("%") > 0) {
         // scaleIndex is reused to hold the percentage; "50%" parses to 50, which halves 1280x720
         // to 640x360.
         scaleIndex = TimeFormat.parseIntOrDefault(scale.substring(0, scale.indexOf("%")));
         width = width * scaleIndex / 100;
         height = height * scaleIndex / 100;
      } else {
         // The full-screen choice ignores the fitted size and the video's aspect.
         width = windowManager.getDefaultDisplay().getWidth();
         height = windowManager.getDefaultDisplay().getHeight();
      }

      return new RelativeLayout.LayoutParams(width, height);
   }

   public void play(DownloadItem item) {
      if(this.isValidVid(item.getPath())) {
         Intent intent = new Intent();
         currentVideo = item;
         AppUtil.startActivityAnimated(this.context, MediaPlayerActivity.class, intent);
      } else {
         AppUtil.getHelper(this.context).showToast("vid不对，无法播放");
      }

   }
}
