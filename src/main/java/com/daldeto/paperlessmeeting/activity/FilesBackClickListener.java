/*
 * Closes FilesActivity when the back button on the file management screen is clicked; it holds no
 * other state and does no other work.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

/**
 * Class Name:FilesBackClickListener
 * Description: 文件管理页返回按钮监听器。
 */
class FilesBackClickListener implements View.OnClickListener {
     private final FilesActivity activity;

     FilesBackClickListener(FilesActivity activity){
          this.activity = activity;
     }

     @Override
     public void onClick(View v){
          activity.finish();
     }

}
