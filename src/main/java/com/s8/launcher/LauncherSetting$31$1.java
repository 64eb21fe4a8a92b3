/*
 * Reaches its activity through the outer listener LauncherSetting$31. The steps must run in this
 * order: the host is set up before an id is allocated from it, and the id is stored on the
 * activity before the picker starts. This matters because onActivityResult later either saves that
 * id or deletes it from the same host.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/**
 * "Next" on the WhatsApp notice: a widget id is allocated and the widget picker opens; the
 * result comes back to LauncherSetting.onActivityResult.
 */
final class LauncherSetting$31$1 implements View.OnClickListener {
    final LauncherSetting$31 clickListener;
    final MaterialDialog dialog;

    LauncherSetting$31$1(LauncherSetting$31 clickListener, MaterialDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        LauncherSetting launcherSetting = this.clickListener.launcherSetting;
        this.clickListener.initWhatsAppWidgetHost();
        launcherSetting.mPendingWhatsAppWidgetId = launcherSetting.mWhatsAppWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, launcherSetting.mPendingWhatsAppWidgetId);
        launcherSetting.startActivityForResult(pick, LauncherSetting.REQUEST_PICK_WHATSAPP_WIDGET);
    }
}
