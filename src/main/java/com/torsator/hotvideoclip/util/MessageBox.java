/*
 * Shows toasts and alert dialogs with a single call each. The overloads come in pairs that take
 * either literal strings or int resource ids. Alerts without a listener get a positive button that
 * only dismisses the dialog. Alerts without a cancel flag are non-cancelable, so only a button
 * closes them. showOptionDialog presents a list, and the getAlertDialog methods return a built
 * dialog without showing it.
 */
package com.torsator.hotvideoclip.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

public class MessageBox {
  /**
   * Must run on a thread with a Looper, normally the UI thread; background code should use
   * showToastOnUI.
   */
  public static void showToast(Context ctx,String string)
  {
	  Toast.makeText(ctx, string, Toast.LENGTH_LONG).show();
  }
  /**
   * Posts the toast to the activity's UI thread so that any thread can call this. A null activity
   * is ignored and nothing is shown.
   */
  public static void showToastOnUI(final Activity activity, final String string)
  {
	 if(activity!=null){
		 activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
			}
		});
	 }
  }
  /**
   * Two buttons and non-cancelable, so the back key and taps outside do nothing and only a button
   * press closes the dialog.
   */
  public static void showAlert(Context ctx,String title,String message,String button1,OnClickListener listener1,String button2,OnClickListener listener2)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
          .setTitle(title)
          .setMessage(message )
          .setPositiveButton(button1, listener1)
          .setNegativeButton(button2, listener2)
         ;
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  dl.show();
  }

    /**
     * Same as above, but isCancel chooses whether back and outside taps may close the dialog;
     * closing it that way fires neither listener.
     */
    public static void showAlert(Context ctx,String title,String message,String button1,OnClickListener listener1,String button2,OnClickListener listener2,boolean isCancel)
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
        builder
                .setTitle(title)
                .setMessage(message )
                .setPositiveButton(button1, listener1)
                .setNegativeButton(button2, listener2)
        ;
        builder.setCancelable(isCancel);
        Dialog dl=builder.create();
        dl.show();
    }

  /**
   * title, message and both labels are string resource ids that the builder resolves.
   */
  public static void showAlert(Context ctx,int title,int message,int button1,OnClickListener listener1,int button2,OnClickListener listener2)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(button1, listener1)
        .setNegativeButton(button2, listener2)
       ;
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  dl.show();
  }
  public static void showAlert(Context ctx,int title,int message,int button1,OnClickListener listener1,int button2,OnClickListener listener2,boolean cancelAble) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	    builder.setTitle(title)
	           .setMessage(message)
	           .setPositiveButton(button1 ,listener1)
	           .setNegativeButton(button2, listener2)
	           ;
	    builder.setCancelable(cancelAble);
	    Dialog dl=builder.create();
	    dl.show();
  }
  /**
   * One button with the caller's listener; the dialog stays on screen until that button is
   * pressed.
   */
  public static void showAlert(Context ctx,String title,String message,String button1,OnClickListener listener1)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(button1, listener1)
       ;
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  dl.show();
  }
  public static void showAlert(Context ctx,int title,int message,int button1,OnClickListener listener1)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(button1, listener1)
       ;
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  dl.show();
  }
  /**
   * The listener only dismisses the dialog, so this purely informs the user.
   */
  public static void showAlert(Context ctx,String title,String message,String button1)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
          .setTitle(title)
          .setMessage(message);

      DialogInterface.OnClickListener emptyListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
          }
      };
	  builder.setPositiveButton(button1, emptyListener);
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  dl.show();
  }

    public static void showAlert(Context ctx,String title,String message,String button1,boolean isCancel)
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
        builder
                .setTitle(title)
                .setMessage(message);

        DialogInterface.OnClickListener emptyListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setPositiveButton(button1, emptyListener);
        builder.setCancelable(isCancel);
        Dialog dl=builder.create();
        dl.show();
    }

  public static void showAlert(Context ctx,int title,int message,int button1)
  {

	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
      .setTitle(title)
      .setMessage(message);

      OnClickListener emptyListener = new OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
      }
  };
	  builder.setPositiveButton(button1,emptyListener);
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  dl.show();
  }

    public static void showAlert(Context ctx,int title,int message,int button1,boolean isCancel)
    {

        AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
        builder
                .setTitle(title)
                .setMessage(message);

        OnClickListener emptyListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setPositiveButton(button1,emptyListener);
        builder.setCancelable(isCancel);
        Dialog dl=builder.create();
        dl.show();
    }

  /**
   * The same dismiss-only listener that the one-button alerts build inline, for callers that need
   * a button that does nothing else.
   */
  public static OnClickListener getEmptyListener()
  {
      return new OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
          }
      };
  }

  /**
   * array_string is an array resource id, and the listener's which argument is the index of the
   * tapped item. setCancelable is not called, so the builder's default applies and back closes the
   * list.
   */
  public static void showOptionDialog(Context ctx,int title,int array_string,OnClickListener listener)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
        .setTitle(title)
        .setItems(array_string,listener);
	  Dialog dl=builder.create();
	  dl.show();
  }  
  
  /**
   * Built but not shown, so the caller calls show() and can keep the Dialog to dismiss it later.
   */
  public static Dialog getAlertDialog(Context ctx,int title,int message,int button1,OnClickListener listener1)
  {
	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
        .setTitle(title)
        .setMessage(message);
	        builder.setPositiveButton(button1,listener1);
	        builder.setCancelable(false);
	  Dialog dl=builder.create();
	  return dl;
  }
  /**
   * String version of the method above, with a dismiss-only button.
   */
  public static Dialog getAlertDialog(Context ctx,String title,String message,String button1)
  {

	  AlertDialog.Builder builder= new AlertDialog.Builder(ctx);
	  builder
      .setTitle(title)
      .setMessage(message);

      OnClickListener emptyListener = new OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
      }
  };
	  builder.setPositiveButton(button1, emptyListener);
	  builder.setCancelable(false);
	  Dialog dl=builder.create();
	  return dl;

  }
}
