package com.s8.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * One page of the setup wizard, by its number in "quick_setting_current_page_key": 1 the icon
 * theme, 2 the drawer style, 3 the icon size and the default launcher. A page starts on the
 * current settings and keeps what was picked for Apply.
 */
public class QuickSettingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {
    boolean isDefault;
    float selectedIconSize;
    String selectedTheme;
    String selectedDrawerStyle;
    private boolean mChanged;
    private int mPage;
    private String[] mValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt("quick_setting_current_page_key");
        selectedTheme = SettingData.getThemePackageName(getActivity());
        selectedDrawerStyle = SettingData.getDrawerOrientation(getActivity());
        selectedIconSize = SettingData.getDrawerIconScale(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_setting_fragment, container, false);
        TextView title = view.findViewById(R.id.quick_setting_title);
        RadioGroup options = view.findViewById(R.id.quick_setting_options);
        String[] entries;
        String selected;
        if (mPage == 1) {
            title.setText(R.string.quick_setting_theme_title);
            entries = getResources().getStringArray(R.array.quick_setting_theme_entries);
            mValues = getResources().getStringArray(R.array.quick_setting_theme_values);
            selected = selectedTheme;
        } else if (mPage == 2) {
            title.setText(R.string.quick_setting_drawer_title);
            entries = getResources().getStringArray(R.array.pref_drawer_slide_orientation_entries);
            mValues = getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
            selected = selectedDrawerStyle;
        } else {
            title.setText(R.string.quick_setting_icon_title);
            entries = getResources().getStringArray(R.array.quick_setting_icon_size_entries);
            mValues = getResources().getStringArray(R.array.quick_setting_icon_size_values);
            selected = String.valueOf(selectedIconSize);
            CheckBox setDefault = view.findViewById(R.id.quick_setting_default);
            setDefault.setVisibility(View.VISIBLE);
            setDefault.setChecked(isDefault);
            setDefault.setOnCheckedChangeListener(this);
        }
        for (int i = 0; i < entries.length; i++) {
            RadioButton option = new RadioButton(getActivity());
            option.setId(i + 1);
            option.setText(entries[i]);
            option.setTextColor(0xFFFFFFFF);
            options.addView(option);
            if (mValues[i].equals(selected)) {
                options.check(i + 1);
            }
        }
        options.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String value = mValues[checkedId - 1];
        if (mPage == 1) {
            selectedTheme = value;
        } else if (mPage == 2) {
            selectedDrawerStyle = value;
        } else {
            selectedIconSize = Float.parseFloat(value);
        }
        mChanged = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        isDefault = checked;
    }

    /** Whether something was picked on this page. */
    boolean isChange() {
        return mChanged;
    }
}
