/*
 * Works in three steps. onCreate loads the pack's resources and collects drawable ids. An auto-fit
 * grid shows them through the adapter. A tap converts the chosen drawable to a bitmap and returns
 * it as the result. The ids in mIcons are the shared state the adapter reads.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.s8.launcher.util.BitmapUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The icons of one icon pack ("package_name"), as its res/xml/appfilter.xml names them; the
 * tapped one goes back as PNG bytes in "package_icon".
 */
public class IconPackChooserActivity extends Activity implements AdapterView.OnItemClickListener {
    Resources mPackResources;
    /**
     * Resource ids in appfilter order, without duplicates.
     */
    final ArrayList<Integer> mIcons = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("package_name");
        try {
            // Throws NameNotFoundException when the package is not installed; the catch below
            // handles it.
            mPackResources = getPackageManager().getResourcesForApplication(packageName);
            loadIcons(packageName);
        } catch (Exception e) {
            // A pack that is gone or whose list does not parse offers nothing.
            finish();
            return;
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(DynamicGrid.pxFromDp(64, getResources().getDisplayMetrics()));
        grid.setAdapter(new IconPackChooserActivity$IconAdapter(this));
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    /** Each drawable that an item of the appfilter names, once. */
    private void loadIcons(String packageName) throws Exception {
        int xml = mPackResources.getIdentifier("appfilter", "xml", packageName);
        // getIdentifier returns 0 for a missing resource, so a pack without an appfilter shows an
        // empty grid.
        if (xml == 0) {
            return;
        }
        XmlResourceParser parser = mPackResources.getXml(xml);
        // Walks every parser event; only start tags named item count, whatever element they sit
        // in.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                String drawable = parser.getAttributeValue(null, "drawable");
                // An item without a drawable attribute, or one naming a drawable the pack lacks,
                // gives 0 and is skipped.
                int id = drawable == null ? 0 : mPackResources.getIdentifier(drawable, "drawable", packageName);
                // contains compares boxed values with equals, so two items naming one drawable add
                // it only once.
                if (id != 0 && !mIcons.contains(id)) {
                    mIcons.add(id);
                }
            }
        }
        parser.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawable is made into a bitmap by Utilities.createIconBitmap, as IconCache does for
        // activity icons, then turned into bytes for the intent.
        byte[] icon = BitmapUtil.toBytes(Utilities.createIconBitmap(mPackResources.getDrawable(mIcons.get(position)), this));
        setResult(RESULT_OK, new Intent().putExtra("package_icon", icon));
        finish();
    }
}
