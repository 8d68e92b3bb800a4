/*
 * Dialog button listener whose click adds nothing beyond the dialog's own closing.
 */
package app.web;

public final class AlertClickListener implements android.content.DialogInterface.OnClickListener {

  @Override
  public final void onClick(android.content.DialogInterface dialog, int which) {
  }
}
