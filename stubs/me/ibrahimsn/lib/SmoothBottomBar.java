// Stand-in for the SmoothBottomBar library, which no registry here serves: a bottom bar showing
// the items of the menu named by app:menu, one cell each; the active item is drawn with its title
// on an indicator, the others by their icon. Tapping another item makes it active and tells the
// item-selected listener.
package me.ibrahimsn.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.zennolix.applocker.lockapps.password.locker.R;

import java.util.ArrayList;
import java.util.List;

public class SmoothBottomBar extends View {
    private final List<MenuItem> items = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicator = new RectF();
    private final float density;
    private int itemActiveIndex;
    private OnItemSelectedListener onItemSelectedListener;

    public SmoothBottomBar(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(0x332196F3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Only app:menu is read here; the library's other attributes, such as its colours and icon
        // and text sizes, are ignored and fixed values are used instead.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothBottomBar);
        int menuRes = a.getResourceId(R.styleable.SmoothBottomBar_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            Menu menu = new MenuBuilder(context);
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                items.add(menu.getItem(i));
            }
        }
    }

    public int getItemActiveIndex() {
        return itemActiveIndex;
    }

    /** Makes the item active without telling the listener. */
    public void setItemActiveIndex(int index) {
        selectItem(index, false);
    }

    /** Makes the item active and, if asked, tells the listener. */
    public void selectItem(int index, boolean notifyListener) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        itemActiveIndex = index;
        // The indicator jumps to the new item at once here, while the library animates it.
        invalidate();
        if (notifyListener && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelect(index);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) items.size()));
            if (index != itemActiveIndex) {
                selectItem(Math.min(index, items.size() - 1), true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(64 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float cell = getWidth() / (float) items.size();
        float iconSize = 24 * density;
        float cy = getHeight() / 2f;
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            float cx = cell * i + cell / 2;
            boolean active = i == itemActiveIndex;
            CharSequence title = item.getTitle();
            float iconX = cx - iconSize / 2;
            if (active) {
                float half = Math.min(cell / 2 - 4 * density, iconSize / 2 + 4 * density
                        + (title == null ? 0 : textPaint.measureText(title.toString()) / 2));
                indicator.set(cx - half, cy - iconSize / 2 - 8 * density, cx + half, cy + iconSize / 2 + 8 * density);
                canvas.drawRoundRect(indicator, 16 * density, 16 * density, indicatorPaint);
                if (title != null) {
                    iconX = indicator.left + 8 * density;
                    canvas.drawText(title.toString(), cx + iconSize / 2 + 2 * density, cy + textPaint.getTextSize() / 3, textPaint);
                }
            }
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds((int) iconX, (int) (cy - iconSize / 2), (int) (iconX + iconSize), (int) (cy + iconSize / 2));
                icon.draw(canvas);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelect(int pos);
    }
}
