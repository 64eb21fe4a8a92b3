/*
 * Carries out the choice made in the quick-action menu of one home-screen item, using the
 * workspace, the item's info and its view that are fixed when the listener is built. onActionClick
 * first gets a package name from app, shortcut or pending items. It then switches on the action id
 * to open app details, remove, uninstall, resize, edit, share, set gestures or open widget
 * settings, and logs an analytics event for most of these. Removal first calls
 * unRemoveAboutPFolder, so a private folder that still holds apps is not deleted. Editing a folder
 * builds a bitmap icon from its preview before the icon-edit dialog opens.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.analytics.EventTracker;
import com.s8.ad.PrimeFeatureChecker;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.widget.HotseatCellLayout;
import com.s8.launcher.widget.QuickAction$onActionListener;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.freestyle.FreeStyleSettingActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/**
 * Handles clicks in the quick action menu of a workspace item.
 */
final class QuickActionClickListener implements QuickAction$onActionListener {
    /**
     * The item the menu was opened for; its class, itemType and container decide which branch runs
     * and which event label is logged.
     */
    final ItemInfo info;
    /**
     * The view that shows the item; the edit branch looks inside it for the preview background
     * image and checks whether it is a FolderIcon.
     */
    final View view;

    final Workspace workspace;

    QuickActionClickListener(Workspace workspace, ItemInfo info, View view) {
        this.workspace = workspace;
        this.info = info;
        this.view = view;
    }

    /**
     * Shows a notice and returns true when the item is the private folder and it still holds apps.
     */
    private boolean unRemoveAboutPFolder(ItemInfo info) {
        // Only folder infos with itemType -4 are checked; every other item returns false, so its
        // removal goes ahead.
        if (info instanceof FolderInfo && info.itemType == -4) {
            // The saved private-folder app list is turned into component names, and one non-null
            // entry is enough to count as holding apps; for example a list of [null, X] gives
            // true.
            ArrayList list = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(workspace.mLauncher));
            boolean hasApps = false;
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index) != null) {
                    hasApps = true;
                    break;
                }
            }
            // Returning true makes the remove branch stop after the notice, before the view or the
            // stored data is touched.
            if (hasApps) {
                EditModePagedView.showPFolderUnRemoveNotifyDialog(workspace.mLauncher);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActionClick(int actionId, View v, Object dragObject) {
        // The drag object is cast whatever the action; only the remove and widget-settings
        // branches read it.
        DropTarget.DragObject drag = (DropTarget.DragObject) dragObject;

        Bitmap icon = null;
        String packageName = null;

        // Any exception while reading the component leaves packageName null, as do folders and
        // widgets. The app info, uninstall and share actions test for null and then do nothing.
        try {
            if (this.info instanceof AppInfo) {
                AppInfo app = (AppInfo) (this.info);
                packageName = app.componentName.getPackageName();
            } else if (this.info instanceof ShortcutInfo) {
                ShortcutInfo app = (ShortcutInfo) (this.info);
                packageName = app.getPackageName();
            } else if (this.info instanceof PendingAddItemInfo) {
                PendingAddItemInfo app = (PendingAddItemInfo) (this.info);
                packageName = app.componentName.getPackageName();
            }
        } catch (Exception e) {
            // package name stays null
        }

        switch (actionId) {
            case 101: // app info
                if (packageName != null) {
                    Launcher launcher = workspace.mLauncher;
                    Intent intent = new Intent();
                    // From Gingerbread on, the public app-details settings action with a package:
                    // URI is used; older versions target the settings component directly and pass
                    // the package under two extra keys.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", packageName, null));
                    } else {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.InstalledAppDetails"));
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                        intent.putExtra("pkg", packageName);
                    }
                    // The new-task flag lets the settings screen start in its own task rather than
                    // on top of the launcher's.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LauncherUtils.safeStartActivity(launcher, intent);
                    // Only containers -100 and -101 are logged, as desktop and dock; items in any
                    // other container open settings but send no event.
                    if (this.info.container == -100L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                    } else if (this.info.container == -101L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
                    }
                }
                break;

            case 102: // remove
                // Shortcuts that the launcher reports as all-apps shortcut rank get a confirmation
                // dialog instead. Its positive button listener receives the view, the drag object
                // and the dialog, and nothing is removed in this branch.
                if (info instanceof ShortcutInfo && workspace.mLauncher.isAllAppsShortcutRank((ShortcutInfo) info)) {
                    MaterialDialog dialog = new MaterialDialog(workspace.mLauncher);
                    dialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                    TextView tv = new TextView(workspace.mLauncher);
                    tv.setText(workspace.getResources()
                            .getString(R.string.quick_action_delete_allapp_notice_message));
                    tv.setTextSize(18);
                    tv.setPadding(20, 10, 10, 20);
                    tv.setTextColor(Color.BLACK);
                    dialog.setContentView(tv);
                    dialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove,
                            new Workspace$27$1(this, v, drag, dialog));
                    dialog.setNegativeButton(R.string.cancel,
                            new Workspace$27$2(this, dialog)).show();
                } else {
                    // A private folder that still holds apps stops here after the notice, leaving
                    // the view, the drop targets and the data unchanged.
                    if (this.unRemoveAboutPFolder(this.info)) {
                        break;
                    }
                    // The view is taken out of its cell layout before the data is removed; a view
                    // with no parent layout skips this step.
                    CellLayout cl = workspace.getParentCellLayoutForView(v);
                    if (cl != null) {
                        cl.removeView(v);
                    }

                    // A view that is also a drop target is unregistered from the drag controller,
                    // so a removed view no longer receives drops.
                    if (v instanceof DropTarget) {
                        workspace.mDragController.removeDropTarget((DropTarget) v);
                    }
                    // For dock removals, mReduceInfo is false only while removeCellToHotseat runs,
                    // the icon count is saved for the current hotseat screen and dock positions
                    // are rewritten; it is then set back to true. The saved count is the row count
                    // in landscape and the column count in portrait.
                    if (cl instanceof HotseatCellLayout) {
                        workspace.mReduceInfo = false;
                        workspace.removeCellToHotseat();
                        long newScreenId = workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
                        SettingData.setDockIconNum(workspace.getContext(), newScreenId, workspace.mIsLandscape ? workspace.mHotseatCellLayout.getCountY()
                                : workspace.mHotseatCellLayout.getCountX());
                        workspace.updateDockLocationsInDatabase((HotseatCellLayout) cl);
                        workspace.mReduceInfo = true;
                    }
                    // Item data is removed whatever the container. Folder types are logged as
                    // folder removal before any container check, so a folder on the dock logs
                    // Remove_Folder, not Remove_Dock.
                    LauncherUtils.removeItem(workspace.mLauncher, drag, this.info);
                    // item type 2 is a folder, -4 the private folder
                    if (this.info.itemType == 2
                            || this.info.itemType == -4) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Folder");
                    } else if (this.info.container == -100L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Desktop");
                    } else if (this.info.container == -101L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Dock");
                    }
                }
                break;

            case 103: // uninstall
                if (packageName != null) {
                    Launcher launcher = workspace.mLauncher;
                    Uri packageURI = Uri.parse("package:" + packageName);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    LauncherUtils.safeStartActivity(launcher, uninstallIntent);

                    if (this.info.container == -101L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
                    } else if (this.info.container == -100L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                    }
                }
                break;
            case 104: // resize widget
                // The resize frame is added only for the two widget host view types, but the
                // resize event is logged for any view.
                if (v instanceof LauncherAppWidgetHostView) {
                    workspace.mLauncher.getDragLayer()
                            .addResizeFrame((LauncherAppWidgetHostView) v, this.workspace.getCurrentDropLayout());
                } else if (v instanceof LauncherKKWidgetHostView) {
                    workspace.mLauncher.getDragLayer()
                            .addResizeFrame((LauncherKKWidgetHostView) v, this.workspace.getCurrentDropLayout());
                }
                EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Resize_Widget");
                break;
            case 105: // edit
                // Folders (type 2) and the private folder (type -4) take the icon-edit dialog path
                // and break out here; every other item goes on to the editor below.
                if (this.info.itemType == 2
                        || this.info.itemType == -4) {
                    // A custom folder icon is used as it is; otherwise the icon is rebuilt from
                    // the folder's current preview.
                    if (((FolderInfo) info).customIcon) {
                        icon = ((FolderInfo) info).bitmapIcon;
                    } else {
                        if (this.info.itemType == 2) {
                            if (((FolderInfo) info).isMakefolder) {
                                Drawable previewDrawable;
                                // The preview style setting picks the overlay drawable: 1 fan, 2
                                // grid2, 3 grid2x3, 4 grid3, 5 line, and any other value stack.
                                switch (SettingData.getFolderPreviewStyle(workspace.mLauncher)) {
                                    case 1:
                                        previewDrawable = workspace.mLauncher.getResources()
                                                .getDrawable(R.drawable.ic_folder_preview_fan);
                                        break;
                                    case 2:
                                        previewDrawable = workspace.mLauncher.getResources()
                                                .getDrawable(R.drawable.ic_folder_preview_grid2);
                                        break;
                                    case 3:
                                        previewDrawable = workspace.mLauncher.getResources()
                                                .getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                        break;
                                    case 4:
                                        previewDrawable = workspace.mLauncher.getResources()
                                                .getDrawable(R.drawable.ic_folder_preview_grid3);
                                        break;
                                    case 5:
                                        previewDrawable = workspace.mLauncher.getResources()
                                                .getDrawable(R.drawable.ic_folder_preview_line);
                                        break;
                                    default:
                                        previewDrawable = workspace.mLauncher.getResources()
                                                .getDrawable(R.drawable.ic_folder_preview_stack);
                                        break;
                                }

                                Bitmap bitmap = null;
                                if (previewDrawable != null) {
                                    // The chosen drawable is cast to BitmapDrawable to read its
                                    // bitmap.
                                    bitmap = ((BitmapDrawable) previewDrawable).getBitmap();
                                }

                                BitmapDrawable backgroundDrawable = (BitmapDrawable) ((ImageView) view
                                        .findViewById(R.id.preview_background))
                                        .getDrawable();
                                // When the preview background has a drawable, a new bitmap with
                                // the background's size and config is created. The background is
                                // drawn unchanged, then the style overlay at the top-left corner.
                                // Without a background, the overlay alone becomes the icon.
                                if (backgroundDrawable != null) {
                                    Bitmap bitmapPreviewBackground = backgroundDrawable.getBitmap();
                                    icon = Bitmap.createBitmap(bitmapPreviewBackground.getWidth(),
                                            bitmapPreviewBackground.getHeight(), bitmapPreviewBackground.getConfig());

                                    // draw the preview style over the folder background
                                    Canvas myCanvas = new Canvas(icon);
                                    myCanvas.drawBitmap(bitmapPreviewBackground, new Matrix(), null);
                                    myCanvas.drawBitmap(bitmap, 0, 0, null);
                                } else {
                                    icon = bitmap;
                                }
                            } else if (view instanceof FolderIcon) {
                                // Folders without isMakefolder that are shown by a FolderIcon use
                                // that icon's own preview background bitmap; other views leave
                                // icon null.
                                Drawable previewDrawable = ((FolderIcon) view).getFolderPreviewBackgroundDrawable(workspace.mLauncher);
                                if (previewDrawable != null) {
                                    FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) previewDrawable;
                                    icon = fastBitmapDrawable.getBitmap();
                                }
                            }
                        } else {
                            // The private folder uses the bitmap of its preview background image
                            // as it is.
                            BitmapDrawable previewDrawable = (BitmapDrawable) ((ImageView) view
                                    .findViewById(R.id.preview_background)).getDrawable();
                            if (previewDrawable != null) {
                                icon = previewDrawable.getBitmap();
                            }
                        }
                    }

                    // A missing or recycled icon ends the action quietly, with no dialog and no
                    // event.
                    if (icon == null || icon.isRecycled()) {
                        break;
                    }

                    // The edit info is made for the workspace state, and the dialog gets both the
                    // folder info and the prepared bitmap.
                    EditItemInfo editItemInfo = workspace.mLauncher.createEditItemInfo(view, Launcher$State.WORKSPACE);
                    editItemInfo.showEditIconDialog(this.info, icon);
                    EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Edit_Folder");
                    break;
                }

                // The editor's last parameter says whether it was started from the home screen.
                boolean isWorkspace = this.workspace.mLauncher.mState != Launcher$State.APPS_CUSTOMIZE;
                // Shortcuts with a title open the editor with their id, title, an icon taken from
                // the shared icon cache and their intent's component.
                if ((this.info instanceof ShortcutInfo) && ((ShortcutInfo) this.info).title != null) {
                    EditInfoActivity.startActivity(workspace.mLauncher, this.info.id,
                            this.info.title.toString(), ((ShortcutInfo) this.info).getIcon(LauncherAppState
                                    .getInstance().getIconCache()), ((ShortcutInfo) this.info).intent
                                    .getComponent(), isWorkspace);
                }

                // A widget with id 8081 opens SearchStyleActivity. This check is separate from the
                // shortcut one, and the edit event is logged for desktop or dock even when neither
                // matched.
                if (this.info instanceof LauncherAppWidgetInfo
                        && ((LauncherAppWidgetInfo) this.info).appWidgetId == 8081) {
                    Intent onSearchintent = new Intent(workspace.mLauncher, SearchStyleActivity.class);
                    workspace.mLauncher.startActivity(onSearchintent);
                }
                if (this.info.container == -100L) {
                    EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
                } else if (this.info.container == -101L) {
                    EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Edit_Dock");
                }
                break;

            case 106: // share
                if (packageName != null) {
                    // appName stays null for pending items, and that null is passed to the format
                    // as the name.
                    CharSequence appName = null;
                    if (this.info instanceof AppInfo) {
                        appName = ((AppInfo) this.info).title;
                    } else if (this.info instanceof ShortcutInfo) {
                        appName = ((ShortcutInfo) this.info).title;
                    }
                    Context context = workspace.mLauncher;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_title));
                    // The share text is the share_app_content format filled with the app name and
                    // then the package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format(context.getString(R.string.share_app_content), appName, packageName));
                    // A chooser wraps the send intent, so the user picks the target app each time.
                    LauncherUtils.safeStartActivity(context,
                            Intent.createChooser(shareIntent, context.getString(R.string.share_app_via)));

                    if (this.info.container == -100L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Share_Desktop");
                    } else if (this.info.container == -101L) {
                        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Share_Dock");
                    }
                }
                break;

            case 107: // gestures
                // The gesture dialog opens when the feature is unlocked, or when showPremiumDialog
                // returns false; a true result skips the dialog.
                if (PrimeFeatureChecker.isFeatureUnlocked(workspace.mLauncher, "desktop_item_gesture")
                        || !AppUtil.showPremiumDialog(workspace.mLauncher, "desktop_item_gesture")) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", workspace.mLauncher);
                    // A new DockGesturesInfo is stored on the launcher, replacing any earlier one,
                    // before its dialog is shown.
                    workspace.mLauncher.dockGesturesInfo = new DockGesturesInfo(workspace.mLauncher,
                            info);
                    this.workspace.mLauncher.dockGesturesInfo.showDockGesturesDialog();
                }
                // The gestures event is logged even when the dialog was not shown. Folders are
                // checked first, then the dock, then the desktop.
                if (this.info.itemType == 2
                        || this.info.itemType == -4) {
                    EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
                } else if (this.info.container == -101L) {
                    EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
                } else if (this.info.container == -100L) {
                    EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
                }
                break;
            case 108: // free style widget settings
                // The widget info comes from the drag object, not from info. Only widget id 8091
                // opens the free-style settings, and the item id is narrowed to int.
                LauncherAppWidgetInfo freeWidgetInfo = (LauncherAppWidgetInfo) drag.dragInfo;
                if (freeWidgetInfo != null
                        && freeWidgetInfo.appWidgetId == 8091) {
                    FreeStyleSettingActivity.start(workspace.mLauncher, (int) freeWidgetInfo.id);
                }
                break;
            case 109: // clock widget settings
                // Only widget id 8090 opens the clock settings, with the fixed arguments 102 and
                // false.
                LauncherAppWidgetInfo clockInfo = (LauncherAppWidgetInfo) drag.dragInfo;
                if (clockInfo != null && clockInfo.appWidgetId == 8090) {
                    ClockSettingActivity.start(workspace.mLauncher, 102, false);
                }
                break;
        }
    }
}
