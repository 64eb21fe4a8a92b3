/*
 * Searches apps with an on-screen numeric keypad and shows the matches in a grid. Each digit or
 * delete button becomes a key event sent to the search text field. Matches come from a loader that
 * takes mQuery when it is created; its result replaces the adapter's list and redraws the grid.
 * Tapping a result is handled by ResultClickListener, and the back button clears the text and asks
 * the launcher to hide the search. After inflation the background becomes a blurred crop of the
 * wallpaper matching the workspace page in view.
 */
package com.s8.launcher;

import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Loader;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.s8.blurfilter.BlurFilter;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TNineAppSearch extends RelativeLayout
        implements
        LoaderManager.LoaderCallbacks,
        View.OnClickListener {

    private ImageButton mOne;
    private ImageButton mTwo;
    private ImageButton mThree;
    private ImageButton mFour;
    private ImageButton mFive;
    private ImageButton mSix;
    private ImageButton mSeven;
    private ImageButton mEight;
    private ImageButton mNine;
    private ImageButton mZero;
    private ImageButton mBack;
    private ImageButton mDelete;
    private EditText mSearchText;
    private GridView mGridView;
    private AllappsAdapter mAllappsAdapter;
    Launcher mLauncher;
    /**
     * Results come from loader id 0 of the launcher's manager.
     */
    LoaderManager mLoaderManager;
    /**
     * Copied into each loader only when it is created.
     */
    String mQuery = "";
    
    public TNineAppSearch(Context context) {
        super(context);
    }

    public TNineAppSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TNineAppSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TNineAppSearch(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private void keyDown(int keyCode) {
        // Only a down event is sent, straight to the field's onKeyDown, so the field inserts the
        // digit or deletes a character as for a hardware key.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        mSearchText.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tnine_one:
		keyDown(KeyEvent.KEYCODE_1);
		break;
            case R.id.tnine_two:
		keyDown(KeyEvent.KEYCODE_2);
		break;
            case R.id.tnine_three:
		keyDown(KeyEvent.KEYCODE_3);
		break;
            case R.id.tnine_four:
		keyDown(KeyEvent.KEYCODE_4);
		break;
            case R.id.tnine_five:
		keyDown(KeyEvent.KEYCODE_5);
		break;
            case R.id.tnine_six:
		keyDown(KeyEvent.KEYCODE_6);
		break;
            case R.id.tnine_seven:
		keyDown(KeyEvent.KEYCODE_7);
		break;
            case R.id.tnine_eight:
		keyDown(KeyEvent.KEYCODE_8);
		break;
            case R.id.tnine_nine:
		keyDown(KeyEvent.KEYCODE_9);
		break;
            case R.id.tnine_zero:
		keyDown(KeyEvent.KEYCODE_0);
		break;
            case R.id.tnine_delete:
		keyDown(KeyEvent.KEYCODE_DEL);
		break;
            case R.id.tnine_back:
		// The text is cleared before hiding so the next opening starts with an empty query.
		mSearchText.setText("");
		mLauncher.hideT9Search();
		break;
            default:
		break;
        }

    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        TNineAppSearch$T9SearchLoader loader = new TNineAppSearch$T9SearchLoader(mLauncher);
        // The loader gets the query as it stands now; changing mQuery later does not reach an
        // existing loader.
        loader.mQuery = mQuery;
        return loader;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view must be inflated inside the Launcher activity, or this cast throws.
        mLauncher = (Launcher) getContext();

        WallpaperManager wm = WallpaperManager.getInstance(mLauncher);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wmLocal = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wmLocal.getDefaultDisplay().getMetrics(dm);

        Bitmap bitmap = ((BitmapDrawable) wm.getDrawable()).getBitmap();

        // At least one page is assumed, so the division below never divides by zero.
        int pages = mLauncher.mWorkspace != null && (mLauncher.mWorkspace.getChildCount() != 0) ? mLauncher.mWorkspace
                .getChildCount() : 1;
        int currentPage = mLauncher.mWorkspace != null && mLauncher.mWorkspace.getCurrentPage() != 0 ? mLauncher.mWorkspace
                .getCurrentPage() : 0;
        // Math.max returns an int, so the division is integer division before the result becomes a
        // float; for example, a 2160-pixel wallpaper, a 1080-pixel screen and 7 pages give 1080 /
        // 7 = 154.
        float offset = Math.max(0, bitmap.getWidth() - dm.widthPixels) / pages;
        int cropLeft = (int) (currentPage * offset);
        int cropWidth = 0;
        // The crop is the screen width unless it would run past the wallpaper's right edge; with
        // offset 216 and page 2, cropLeft is 432 and 1080 + 432 fits in 2160, so the width stays
        // 1080.
        if (dm.widthPixels + cropLeft <= bitmap.getWidth()) {
            cropWidth = dm.widthPixels;
        } else {
            cropWidth = bitmap.getWidth() - cropLeft;
        }

        // The height is capped at the wallpaper height, and the crop always starts at the top.
        int cropHeight = dm.heightPixels > bitmap.getHeight() ? bitmap.getHeight() : dm.heightPixels;
        // Cropping a recycled bitmap would throw, so the background is left unchanged in that
        // case.
        if (!bitmap.isRecycled()) {
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, cropLeft, 0, cropWidth, cropHeight);

            // The crop is drawn at one sixteenth of its size before blurring, which makes the blur
            // cheaper and softer; a 1080 by 1920 crop becomes 67 by 120.
            Bitmap overlay = Bitmap.createBitmap((int) (tempBitmap.getWidth() / 16f), (int) (tempBitmap.getHeight() / 16f),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(overlay);

            canvas.translate(-getLeft() / 16f, -getTop() / 16f);
            canvas.scale(1 / 16f, 1 / 16f);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(tempBitmap, 0, 0, paint);

            // The small blurred image is stretched over the whole view as its background.
            overlay = BlurFilter.blur(overlay, 2);
            Resources res = getResources();
            Drawable drawable = new BitmapDrawable(res, overlay);
            setBackgroundDrawable(drawable);
        }

        mLoaderManager = mLauncher.getLoaderManager();
        // initLoader reuses an existing loader with id 0 if there is one, and forceLoad starts
        // loading now.
        mLoaderManager.initLoader(0, null, this).forceLoad();

        mOne = (ImageButton) findViewById(R.id.tnine_one);
        mTwo = (ImageButton) findViewById(R.id.tnine_two);
        mThree = (ImageButton) findViewById(R.id.tnine_three);
        mFour = (ImageButton) findViewById(R.id.tnine_four);
        mFive = (ImageButton) findViewById(R.id.tnine_five);
        mSix = (ImageButton) findViewById(R.id.tnine_six);
        mSeven = (ImageButton) findViewById(R.id.tnine_seven);
        mEight = (ImageButton) findViewById(R.id.tnine_eight);
        mNine = (ImageButton) findViewById(R.id.tnine_nine);
        mZero = (ImageButton) findViewById(R.id.tnine_zero);
        mBack = (ImageButton) findViewById(R.id.tnine_back);
        mDelete = (ImageButton) findViewById(R.id.tnine_delete);
        mBack = (ImageButton) findViewById(R.id.tnine_back);
        mDelete = (ImageButton) findViewById(R.id.tnine_delete);
        mSearchText = (EditText) findViewById(R.id.tnine_input_text);
        mGridView = (GridView) findViewById(R.id.tnine_gridview);

        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mFive.setOnClickListener(this);
        mSix.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mZero.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // Key events sent to the field change its text, which this watcher receives.
        mSearchText.addTextChangedListener(new SearchTextWatcher(this));

        mAllappsAdapter = new AllappsAdapter(this, getContext());
        mGridView.setAdapter(mAllappsAdapter);
        mGridView.setOnItemClickListener(new ResultClickListener(this));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        ArrayList<AppInfo> result = (ArrayList<AppInfo>) data;
        // The adapter is only created further down in onFinishInflate, after the loader has
        // started, so results may arrive before it exists.
        if (mAllappsAdapter != null) {
            mAllappsAdapter.setData(result);
            mAllappsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The loader's data is gone, so the adapter drops the results it showed.
        if (mAllappsAdapter != null) {
            mAllappsAdapter.setData(new ArrayList<AppInfo>());
            mAllappsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Backs the result grid with the current list of matching apps; each position's view is built
     * once and then reused.
     */
    final class AllappsAdapter extends BaseAdapter {

        public AllappsAdapter(TNineAppSearch search, Context context) {
            this.search = search;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            viewMap = new HashMap<Integer, TNineAppSearch$ViewHolder>();
        }

        @Override
        public int getCount() {
            // The list starts empty, so the grid shows nothing until the first result arrives.
            return selectedApp.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = null;
            TNineAppSearch$ViewHolder holder = null;
            // Views are cached per position in viewMap rather than taken from convertView, so each
            // position always gets the same view back.
            if (viewMap.containsKey(position) && viewMap.get(position) != null) {
                holder = viewMap.get(position);
                rowView = holder.mAppIconTitleIntent;
            } else {
                rowView = mInflater.inflate(R.layout.application, null);
                holder = new TNineAppSearch$ViewHolder(search);
                holder.mAppIconTitleIntent = (BubbleTextView) rowView;
                holder.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
                // The intent is stored only when the holder is first created.
                holder.mIntent = selectedApp.get(position).intent;
                viewMap.put(Integer.valueOf(position), holder);
            }
            // Applied on every call so a cached view shows whatever app is now at its position.
            holder.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
            // A focusable item view would take the grid's item clicks, so it is made non-focusable
            // and the grid's item click listener gets the taps.
            holder.mAppIconTitleIntent.setFocusable(false);
            return rowView;
        }

        public void setData(ArrayList<AppInfo> result) {
            // The list is stored by reference, with no copy.
            selectedApp = result;
        }

        private ArrayList<AppInfo> selectedApp = new ArrayList<AppInfo>();
        private Context mContext;
        private LayoutInflater mInflater;
        private HashMap<Integer, TNineAppSearch$ViewHolder> viewMap;
        final TNineAppSearch search;
    }
}
