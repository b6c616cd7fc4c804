/*
 * Stand-in for drawer-behavior's AdvanceDrawerLayout (not served here): a DrawerLayout that scales, raises and rounds
 * its content by the given amounts while a drawer slides open, with the given scrim colour.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {
    private final SparseArray<Setting> settings = new SparseArray<>();

    static class Setting {
        float scale = 1f, elevation, radius;
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                int gravity = Gravity.getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity, getLayoutDirection());
                Setting setting = settings.get(gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
                View content = getChildAt(0);
                if (setting == null || content == drawerView) {
                    return;
                }
                float scale = 1f - (1f - setting.scale) * slideOffset;
                content.setScaleX(scale);
                content.setScaleY(scale);
                content.setElevation(setting.elevation * slideOffset);
                float radius = setting.radius * slideOffset;
                content.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                content.setClipToOutline(radius > 0);
            }
        });
    }

    private Setting setting(int gravity) {
        int key = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (settings.get(key) == null) {
            settings.put(key, new Setting());
        }
        return settings.get(key);
    }

    public void useCustomBehavior(int gravity) {
        setting(gravity);
    }

    public void setViewScale(int gravity, float scale) {
        setting(gravity).scale = scale;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity).elevation = elevation;
    }

    public void setViewScrimColor(int gravity, int color) {
        setting(gravity);
        setScrimColor(color);
    }

    public void setContrastThreshold(float threshold) {
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity).radius = radius;
    }
}
