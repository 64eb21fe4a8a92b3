/*
 * Lets the user change one launcher item's title and picture, then broadcasts the result.
 * startActivity puts the item's id, title, bitmap, component and workspace flag into extras, and
 * onCreate reads them back; a null component marks itemType 1, otherwise itemType is 0. A grid
 * pick either masks the picture with a shape, opens an icon-pack chooser, or opens an image picker
 * followed by a crop step, and those results return through onActivityResult. tempBitmap holds the
 * unmasked working picture that templates and the white base are drawn from, while appIcon shows
 * what OK will send. Reset restores the app's or theme's default picture, and OK broadcasts the
 * title and, unless a reset makes it unneeded, the picture shown.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.launcher.desktop.ChangeIconPreference;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.ITheme;
import com.s8.launcher.util.BitmapUtil;
import com.s8.launcher.util.FileUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the click, focus and editor callbacks itself, so the reset, cancel and OK buttons and
 * the name field all route into this one object.
 */
public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private ImageView resetIcon;
    private EditText editIconName;
    /**
     * Preview of the picture OK will send; onClick and addIconBase read its current drawable back
     * out.
     */
    ImageView appIcon;
    private RecyclerView mTemplateList;
    private Button editCancel;
    private Button editOK;
    /**
     * Drawable resource ids for the grid, stored as boxed Integers. The last two entries must stay
     * the icon-pack and image-picker cells, because position checks here and in
     * TemplateListAdapter count from the end of the list.
     */
    ArrayList mDatas = new ArrayList();
    private CheckBox mCheckBox;
    private TemplateListAdapter mTemplateListAdapter;
    /**
     * Stays -1 when the launch intent has no icon_id extra.
     */
    private long id;
    private String title;
    /**
     * Scratch bitmap that applyTemplate, addIconBase, reset and the results all reassign, so it
     * does not keep the original picture.
     */
    Bitmap icon;
    private ComponentName mComponentName;
    /**
     * 0 for an app that has a component name, 1 for an item without one; it chooses the reset path
     * and the OK path.
     */
    private int itemType;
    /**
     * Path the crop step is asked to write to; it is read back when the crop result carries no
     * uri.
     */
    private String tempFile;
    /**
     * Unmasked working picture. Templates and the base checkbox start from it, and its size sets
     * the size of masked output.
     */
    Bitmap tempBitmap;
    /**
     * Last picture built by addIconBase; applyTemplate masks it instead of tempBitmap while the
     * base box is on.
     */
    Bitmap tempIconBase;
    /**
     * When true, a picked image does not start the crop request.
     */
    private boolean isNoCrop = false;
    private boolean isWorkspace = false;
    /**
     * Mirrors mCheckBox and is sent with OK.
     */
    boolean isApplyInDrawer = false;
    /**
     * Set by reset and cleared by any grid pick; it changes what OK sends.
     */
    boolean isReset = false;
    private CheckBox mAddIconBase;
    boolean isAddIconBase = false;
    private Toolbar toolbar;
    private InputMethodManager mInputMethodManager;

    // Masks the current icon with the template shape at the given position
    private void applyTemplate(int position) {
        // With the base box on, the based version is masked, so the shape keeps its white backing;
        // otherwise the plain working picture is masked.
        if (isAddIconBase) {
            icon = tempIconBase;
        } else {
            icon = tempBitmap;
        }
        Bitmap source = icon;
        // The position indexes mDatas, so only template positions, not the last two action cells,
        // are valid here.
        Bitmap template = BitmapFactory.decodeResource(getResources(), ((Integer) mDatas.get(position)).intValue());
        float[] iconScaleXY = Utilities.getIconScaleXY(icon);
        float scaleX = iconScaleXY[0];
        float scaleY = iconScaleXY[1];
        int left;
        Bitmap scaledTemplate;
        int top;
        // When both scale factors are 1, the mask is stretched over the whole icon; otherwise it
        // is shrunk and centred.
        if (scaleX == 1.0f && scaleY == 1.0f) {
            scaledTemplate = scaleBitmap(template, icon.getWidth(), icon.getHeight());
            left = 0;
            top = 0;
        } else {
            scaledTemplate = scaleBitmap(template, (int) (source.getWidth() * scaleX),
                    (int) (source.getHeight() * scaleX));
            // Centres the smaller mask. Example: a 96-pixel icon with scaleX 0.75 gives a 72-pixel
            // mask and an offset of (96 - 72) / 2 = 12 on both axes.
            top = (source.getWidth() - (int) (scaleX * source.getWidth())) / 2;
            left = top;
        }
        // The output takes tempBitmap's size, and src and dst below use the same size.
        Bitmap result = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setColor(0xff424242);
        paint.setAntiAlias(true);
        Rect dst = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        Rect src = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The mask is drawn first, so SRC_IN then keeps source pixels only where the mask has
        // alpha, scaled by that alpha.
        canvas.drawBitmap(scaledTemplate, left, top, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        // Detaches the canvas from result before the view takes the bitmap.
        canvas.setBitmap(null);
        // tempBitmap is left unmasked, so choosing another template replaces the first shape
        // instead of stacking on it.
        appIcon.setImageBitmap(result);
    }

    /**
     * Lets the user pick a theme package, then opens IconPackChooserActivity for it with request
     * code 16, whose result comes back as package_icon bytes in onActivityResult.
     */
    private void showIconPackList() {
        ITheme theme = new ITheme();
        theme.setType();
        theme.showLauncherListTheme(this, new ITheme.OnThemeSelectedListener() {
            @Override
            public void onThemeSelected(String packageName) {
                Intent intent = new Intent(EditInfoActivity.this, IconPackChooserActivity.class);
                intent.putExtra("package_name", packageName);
                Utilities.startActivityForResultSafely(EditInfoActivity.this, intent, 16);
            }
        });
    }

    /**
     * Opens an image chooser with request code 14; its result starts the crop step.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent().setType("image/*");
            // Below KitKat the request is GET_CONTENT; from KitKat on it is PICK.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_PICK);
            }
            Utilities.startActivityForResultSafely(this,
                    Intent.createChooser(intent, getString(R.string.select_image)), 14);
        } catch (Exception e) {
        }
    }

    // Draws the icon shrunk to 80% on a white base, or restores the plain icon
    private void addIconBase(boolean addIconBase) {
        // Stored before drawing, so applyTemplate knows whether to mask tempIconBase or
        // tempBitmap.
        isAddIconBase = addIconBase;
        if (addIconBase) {
            // The shown picture goes under the base, so a shape already applied ends up on the
            // white backing.
            Drawable drawable = appIcon.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) appIcon.getDrawable()).getBitmap();
            } else if (drawable instanceof StateListDrawable) {
                // For a state list, the bitmap of the currently active state is used.
                icon = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
            }
            // The base has the icon's size and config and is filled white before the icon is
            // drawn.
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
            bitmap.eraseColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(0xff424242);
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawARGB(0, 0, 0, 0);
            canvas.save();
            int width = icon.getWidth();
            // The offset centres the 80% copy. Example: width 100 gives (100 - 80) / 2 = 10, so
            // the icon covers 10 to 90.
            int offset = (int) ((width - width * 0.8f) / 2.0f);
            // Translating before scaling keeps the offset in output pixels, and the scaled draw
            // lands at it.
            canvas.translate(offset, offset);
            canvas.scale(0.8f, 0.8f);
            canvas.drawBitmap(icon, 0.0f, 0.0f, paint);
            canvas.restore();
            appIcon.setImageBitmap(bitmap);
            // Kept so a later template masks this based picture.
            tempIconBase = bitmap;
            canvas.setBitmap(null);
        } else {
            // Unchecking shows the unmasked working picture, so any template shape shown before is
            // no longer visible.
            appIcon.setImageBitmap(tempBitmap);
        }
    }

    /**
     * Looks up a theme-supplied picture for an item without a component, and returns null when
     * none applies.
     */
    private Bitmap getThemeIcon(Context context) {
        Bitmap bitmap = null;
        // Theme files sit under THEME_FILE_PATH plus the current theme package name; if that
        // directory is missing, null is returned.
        String currentThemePkg = SettingData.getThemePackageName(context);
        String themePath = FileUtil.THEME_FILE_PATH;
        String themeDir = themePath + currentThemePkg;
        File themeFile = new File(themeDir);
        // The item's stored intent string is parsed, and its uri host names which built-in item
        // this is.
        String query = LauncherModel.queryMyWidgetIconIntent(this, id);
        try {
            Intent intent = Intent.parseUri(query, 0);
            Uri uri = intent.getData();
            if (uri == null
                    || uri.getHost() == null
                    || !themeFile.exists()) {
                return bitmap;
            }
            String host = uri.getHost();
            int index = -1;
            // Each known host maps to an index, and the index maps to a file name in the theme
            // directory; an unknown host keeps -1 and so gets no path.
            switch (host) {
                case "launcher_setting":
                    index = 1;
                    break;
                case "kk_picks":
                    index = 3;
                    break;
                case "kk_tool_box":
                    index = 2;
                    break;
                case "theme":
                    index = 0;
                    break;
                case "apps_manager":
                    index = 5;
                    break;
                case "usage_data":
                    index = 6;
                    break;
                case "launcher_custompageview":
                    index = 4;
                    break;
            }
            String iconPath = null;
            switch (index) {
                case 0:
                    iconPath = themeDir + "/desktop_theme.png";
                    break;
                case 1:
                    iconPath = themeDir + "/setting.png";
                    break;
                case 2:
                    iconPath = themeDir + "/tool_box.png";
                    break;
                case 3:
                    iconPath = themeDir + "/app_picks.png";
                    break;
                case 4:
                    iconPath = themeDir + "/allapps.png";
                    break;
                case 5:
                    iconPath = themeDir + "/ic_tool_box_app_manage.png";
                    break;
                case 6:
                    iconPath = themeDir + "/ic_tool_box_data_usage.png";
                    break;
            }
            // The file must exist; otherwise null is returned and the caller falls back to
            // built-in resources.
            if (iconPath != null && FileUtil.isExistsFile(iconPath)) {
                return Utilities.createIconBitmap(new BitmapDrawable(iconPath), context);
            }
        } catch (URISyntaxException e) {
            // An unparsable intent string also ends in null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a scaled copy of origin at about newWidth by newHeight, or null for a null origin.
     * Each factor has a floor of 0.2. Example: a 200-pixel source with a target of 30 gives 0.15,
     * which is raised to 0.2, so the result is 40 pixels. The filter flag smooths the scaling.
     */
    static Bitmap scaleBitmap(Bitmap origin,
            int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float heightfloat = Math.max(0.2f, newHeight / ((float) height));
        float widthfloat = Math.max(0.2f, newWidth / ((float) width));
        Matrix matrix = new Matrix();
        matrix.postScale(widthfloat, heightfloat);
        return Bitmap.createBitmap(origin, 0, 0, width, height,
                matrix, true);
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode, so the name field
     * shows no cut, copy or paste bar.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    /**
     * Launch entry point; templateid travels as icon_id and isWorkspace as launcher_state, the
     * names onCreate reads. NEW_TASK allows a context that is not an activity.
     */
    public static void startActivity(Context context, long templateid, String title, Bitmap icon,
            ComponentName componentName, boolean isWorkspace) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", templateid);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", icon);
        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", isWorkspace);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are ignored for every code.
        if (resultCode == RESULT_OK) {
            Bitmap icon = null;
            if (requestCode == 14) {
                if (data != null) {
                    Uri pathUri = data.getData();
                    // A timestamp in the name keeps crop outputs made at different times apart.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    String time = sdf.format(new Date());
                    String basePath = FileUtil.getBasePath();
                    tempFile = basePath + "/launcher_" + time + ".png";
                    File baseFile = new File(basePath);
                    // The directory must exist before the crop activity can write into it.
                    if (!baseFile.exists()) {
                        baseFile.mkdirs();
                    }
                    // The crop asks for a square of the icon dimension, written as PNG to
                    // tempFile.
                    if (!isNoCrop) {
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(pathUri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        int iconSize = (int) getResources().getDimension(R.dimen.app_icon_size);
                        intent.putExtra("outputX", iconSize);
                        intent.putExtra("outputY", iconSize);
                        intent.putExtra("scale", true);
                        intent.putExtra("output", Uri.fromFile(new File(tempFile)));
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                        Utilities.startActivityForResultSafely(this, intent, 15);
                    }
                }
            } else if (requestCode == 15) {
                // The crop may report a uri or nothing; with no uri, the file at tempFile is read
                // instead.
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        if (uri != null) {
                            int iconSize = (int) getResources().getDimension(R.dimen.app_icon_size);
                            // A content uri has no file path, so it is read through the resolver.
                            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                                try (InputStream in = getContentResolver().openInputStream(uri)) {
                                    icon = BitmapFactory.decodeStream(in);
                                }
                            } else {
                                // Other schemes are read from the uri path, passing the icon size
                                // to the loader.
                                icon = BitmapUtil.getBitmap(uri.getPath(), iconSize, iconSize);
                            }
                            if (icon != null) {
                                // Images decoded from a uri are resampled to the launcher's icon
                                // size.
                                icon = Utilities.resampleIconBitmap(icon, this);
                            }
                        } else {
                            icon = BitmapUtil.getBitmap(tempFile);
                        }
                        // A null decode shows an invalid-file toast and keeps the current picture.
                        if (icon == null) {
                            Toast.makeText(this, R.string.invalid_file, Toast.LENGTH_SHORT).show();
                        } else {
                            // The new image becomes both the working picture and the preview.
                            // Unchecking the base box runs addIconBase(false), which shows the new
                            // tempBitmap, since the old base was built from the old picture.
                            this.icon = icon;
                            tempBitmap = this.icon;
                            appIcon.setImageBitmap(icon);
                            isAddIconBase = false;
                            if (mAddIconBase.isChecked()) {
                                mAddIconBase.setChecked(false);
                            }
                        }
                    } catch (Exception e) {
                        // Any read or decode failure is reported the same way as a null result.
                        Toast.makeText(this, R.string.invalid_file, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 16) {
                if (data != null) {
                    // A missing extra makes iconBytes null. The resulting exception is caught, and the
                    // icon stays as it was.
                    byte[] iconBytes = data.getByteArrayExtra("package_icon");
                    try {
                        icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                        this.icon = icon;
                        tempBitmap = this.icon;
                        appIcon.setImageBitmap(icon);
                        // Clears the base box the same way as for a cropped image.
                        isAddIconBase = false;
                        if (mAddIconBase.isChecked()) {
                            mAddIconBase.setChecked(false);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Passed to the superclass for every code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_icon:
                // Set first, so OK treats the item as reset even if the restore below throws.
                isReset = true;
                // Unchecking runs addIconBase(false) with the old tempBitmap, and the restore
                // below then replaces the preview.
                if (mAddIconBase.isChecked()) {
                    mAddIconBase.setChecked(false);
                }
                // Type 0 restores from the app's package; type 1 restores from the theme or from
                // built-in resources.
                if (itemType == 0) {
                    try {
                        LauncherAppState app = LauncherAppState.getInstance();
                        Bitmap themeIcon = app.getIconCache().getThemeIconFromIconCache(mComponentName);
                        PackageInfo info = null;
                        String labelName = ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(), mComponentName.getClassName());
                        // The cached theme icon is used only when ChangeIconPreference holds no
                        // value for this component; otherwise the package's own icon is loaded.
                        if (themeIcon != null && labelName == null) {
                            appIcon.setImageBitmap(themeIcon);
                            PackageManager packageManager = getPackageManager();
                            info = packageManager.getPackageInfo(mComponentName.getPackageName(), 0);
                            // The label goes back to the app's own label, with the cursor at its
                            // end.
                            editIconName.setText(info.applicationInfo.loadLabel(packageManager));
                            editIconName.setSelection(info.applicationInfo.loadLabel(packageManager).length());
                            tempBitmap = themeIcon;
                        } else {
                            PackageManager packageManager = getPackageManager();
                            info = packageManager.getPackageInfo(mComponentName.getPackageName(), 0);
                            editIconName.setText(info.applicationInfo.loadLabel(packageManager));
                            editIconName.setSelection(info.applicationInfo.loadLabel(packageManager).length());
                            Bitmap bitmap = Utilities.createIconBitmap(info.applicationInfo.loadIcon(packageManager),
                                    getApplicationContext());
                            appIcon.setImageBitmap(bitmap);
                            tempBitmap = bitmap;
                        }
                    } catch (PackageManager.NameNotFoundException e1) {
                        // A package that cannot be found leaves the preview and the title as they
                        // were.
                        e1.printStackTrace();
                    }
                } else if (itemType == 1) {
                    // For type 1 the database row gets iconType 0 right away. The reset is stored
                    // even if the screen is then cancelled, which is why OK sends only the title
                    // in that case.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("iconType", 0);
                    LauncherModel.updateItemInDatabaseHelper(this, contentValues, id);
                    // A theme file comes first; without one, the stored resource name is looked
                    // up.
                    Bitmap themeIcon = getThemeIcon(view.getContext());
                    if (themeIcon != null) {
                        appIcon.setImageBitmap(themeIcon);
                        tempBitmap = themeIcon;
                    } else {
                        // The stored value is a resource name, resolved later with getIdentifier.
                        String iconPath = LauncherModel.queryMyWidgetIcon(this, id);
                        String[] defId = {"desktop_theme", "setting"};
                        String[] unityId = {"s8_theme_themes", "s8_theme_launcher_setting"};
                        String packageName = SettingData.getThemePackageName(this);
                        // For the two theme packages checked here, the first default name found is
                        // swapped for its themed counterpart. defId and unityId are parallel
                        // arrays, and the break stops after one replacement.
                        if (TextUtils.equals("com.s8.launcher.s8", packageName)
                                || TextUtils.equals("com.s8.launcher.s8.unity", packageName)) {
                            for (int i = 0; i < unityId.length; i++) {
                                if (iconPath != null && iconPath.contains(defId[i])) {
                                    iconPath = iconPath.replace(defId[i], unityId[i]);
                                    break;
                                }
                            }
                        }
                        // A second pair of packages uses the same defId names with a different
                        // replacement list.
                        String[] androidUnityId = {"theme_round_theme", "theme_round_setting"};
                        if (TextUtils.equals("com.s8.launcher.androidO_native", packageName)
                                || TextUtils.equals("com.s8.launcher.androidO", packageName)) {
                            for (int i = 0; i < androidUnityId.length; i++) {
                                if (iconPath != null && iconPath.contains(defId[i])) {
                                    iconPath = iconPath.replace(defId[i], androidUnityId[i]);
                                    break;
                                }
                            }
                        }
                        if (iconPath != null) {
                            // getIdentifier gives 0 for an unknown name.
                            int iconResId = getResources().getIdentifier(iconPath, null, null);
                            Drawable d;
                            // For one theme pair, the all-apps button resource is replaced by a
                            // fixed drawable instead of the cache lookup.
                            if ((TextUtils.equals("com.s8.launcher.s8", SettingData.getThemePackageName(this)) || TextUtils.equals("com.s8.launcher.s8.unity", SettingData.getThemePackageName(this))) && TextUtils.equals(iconPath, "com.tormedex.theme.slauncher.galaxy.s9:drawable/all_apps_button_icon")) {
                                d = getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                            } else {
                                d = LauncherAppState.getInstance().getIconCache().getFullResIcon(getResources(), iconResId);
                            }
                            appIcon.setImageDrawable(d);
                            // The bitmap is taken out only for bitmap and state list drawables;
                            // other types leave icon unchanged.
                            if (d instanceof BitmapDrawable) {
                                icon = ((BitmapDrawable) d).getBitmap();
                            } else if (d instanceof StateListDrawable) {
                                icon = ((BitmapDrawable)(d.getCurrent())).getBitmap();
                            }
                            // The working picture is rescaled to the previous one's size, so
                            // templates keep the same output size.
                            tempBitmap = scaleBitmap(icon, tempBitmap.getWidth(), tempBitmap.getHeight());
                        }
                    }
                }
                break;
            case R.id.edit_cancel:
                // Closes without broadcasting anything.
                finish();
                break;
            case R.id.edit_ok:
                // A type 1 reset was already written to the database, so only the title is
                // broadcast.
                if (itemType == 1 && isReset) {
                    sendBroadcast(new Intent("com.tormedex.theme.slauncher.galaxy.s9_editinfo_action")
                            .putExtra("icon_id", id).putExtra("icon_title", editIconName.getText().toString().trim()));
                    finish();
                } else {
                    // Other cases broadcast the id, trimmed title, component, drawer flag and
                    // reset flag under the same action as above.
                    Intent intent = new Intent();
                    intent.putExtra("icon_id", id);
                    intent.putExtra("icon_title", editIconName.getText().toString().trim());
                    // The picture is left out only for a reset whose component has no
                    // ChangeIconPreference value. For type 1 this branch runs only without a
                    // reset, so the short circuit never reads mComponentName, which is null then.
                    if (!isReset || ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(), mComponentName.getClassName()) != null) {
                        Bitmap bitmap = null;
                        Drawable drawable = appIcon.getDrawable();
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        } else if (drawable instanceof StateListDrawable) {
                            bitmap = ((BitmapDrawable)(drawable.getCurrent())).getBitmap();
                        }
                        // The preview drawable is what gets sent, so whatever appIcon shows,
                        // masked or based, is what is saved.
                        intent.putExtra("icon_bitmap", bitmap);
                    }
                    intent.putExtra("component_name", mComponentName);
                    intent.putExtra("isApplyInDrawer", isApplyInDrawer);
                    intent.putExtra("isReset", isReset);
                    intent.setAction("com.tormedex.theme.slauncher.galaxy.s9_editinfo_action");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                    finish();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the layout size when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.edit_info_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);
        resetIcon = (ImageView) findViewById(R.id.reset_icon);
        editIconName = (EditText) findViewById(R.id.edit_icon_name);
        appIcon = (ImageView) findViewById(R.id.info_icon);
        editCancel = (Button) findViewById(R.id.edit_cancel);
        editOK = (Button) findViewById(R.id.edit_ok);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        mAddIconBase = (CheckBox) findViewById(R.id.checkbox2);
        mTemplateList = findViewById(R.id.template_list);
        mTemplateList.setLayoutManager(new GridLayoutManager(this, 4));
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        // Extras are read under the names startActivity writes.
        id = intent.getLongExtra("icon_id", -1L);
        icon = intent.getParcelableExtra("icon_bitmap");
        title = intent.getStringExtra("icon_title");
        mComponentName = intent.getParcelableExtra("component_name");
        isWorkspace = intent.getBooleanExtra("launcher_state", false);
        // The incoming bitmap starts as both the working picture and the preview.
        tempBitmap = icon;
        appIcon.setImageBitmap(icon);
        if (mComponentName == null) {
            itemType = 1;
        } else {
            itemType = 0;
        }
        editIconName.setText(title);
        // The drawer checkbox shows only for workspace icons while the all-apps view is enabled;
        // when it is hidden, the base checkbox loses its right margin.
        if (!isWorkspace || AppsCustomizePagedView.DISABLE_ALL_APPS) {
            mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 0;
            mAddIconBase.setLayoutParams(layoutParams);
        } else {
            mCheckBox.setVisibility(View.VISIBLE);
        }
        // Eight template masks come first, then the icon-pack and picker cells, which must stay
        // last.
        mDatas.add(R.drawable.template_1);
        mDatas.add(R.drawable.template_2);
        mDatas.add(R.drawable.template_3);
        mDatas.add(R.drawable.template_4);
        mDatas.add(R.drawable.template_5);
        mDatas.add(R.drawable.template_6);
        mDatas.add(R.drawable.template_7);
        mDatas.add(R.drawable.template_8);
        mDatas.add(R.drawable.icon_pack);
        mDatas.add(R.drawable.select_pic);
        mTemplateListAdapter = new TemplateListAdapter(this);
        mTemplateList.setAdapter(mTemplateListAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        resetIcon.setOnClickListener(this);

        mTemplateListAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Any grid pick clears a pending reset, so OK sends the new picture.
                isReset = false;
                // The last two positions are actions; all earlier ones are masks.
                if (position == mDatas.size() - 1) {
                    pickImage();
                } else if (position == mDatas.size() - 2) {
                    showIconPackList();
                } else {
                    applyTemplate(position);
                }
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isApplyInDrawer = b;
            }
        });

        editCancel.setOnClickListener(this);
        editOK.setOnClickListener(this);

        // Toggling draws the white base under the current preview or removes it.
        mAddIconBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                addIconBase(b);
            }
        });

        editIconName.setOnFocusChangeListener(this);
        // Focus selects the whole name, so typing replaces it.
        editIconName.setSelectAllOnFocus(true);
        editIconName.setOnEditorActionListener(this);
        editIconName.setCustomSelectionActionModeCallback(mActionModeCallback);
        // Adds no-suggestions and capitalise-each-word to the layout's input type.
        editIconName.setInputType(editIconName.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editIconName.setFocusableInTouchMode(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mInputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

        }
    }

}
