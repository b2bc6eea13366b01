/*
 * Turns touches into an ordered list of grid cells and draws that list. A down event clears the
 * grid, and each move point inside a cell's hit area adds that cell and any cell jumped over.
 * Lifting the finger hands a copy of the list to the listener. The pattern list and the drawn
 * table always change together. Hit testing and drawing both work from the cell sizes set in
 * onSizeChanged. The display mode and stealth flag only change how the kept list is drawn, and the
 * Animate mode keeps redrawing itself on a timer.
 */
package com.kk.applock.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kk.applock.theme2.TabViewConfig;
import com.kk.applock.theme2.ThemeManager;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 unlock pattern: draws the grid and the path drawn on it, takes touches and tells a
 * {@link PatternListener} the cells drawn.
 */
public class LockPatternView extends View {
    /** One cell of the grid. There is one instance per cell, so cells compare by identity. */
    public static final class Cell {
        /**
         * Built once in a static block, so Cell.of always returns the same object for a position,
         * and list lookups such as contains work without an equals override.
         */
        private static final Cell[][] CELLS = new Cell[3][3];
        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }
    }

    /** Time each cell takes in the Animate mode, in milliseconds. */
    private static final int ANIMATE_CELL_MILLIS = 700;
    /** Share of a cell's width and height around its centre that counts as touching it. */
    private static final float HIT_FACTOR = 0.7f;

    private PatternListener patternListener;
    /**
     * Cells in drawing order; at most nine, since a drawn cell is never added again.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Indexed [row][column] and true exactly for the cells in pattern, so membership checks need
     * no list scan.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private PatternDisplayMode displayMode = PatternDisplayMode.Correct;
    private long animateStart;
    private boolean inputEnabled = true;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean patternInProgress;
    /**
     * Last finger position; the path's loose end is drawn to it while a pattern is in progress.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;

    /**
     * Size of one cell inside the padding; zero until onSizeChanged first runs.
     */
    private float cellWidth;
    private float cellHeight;

    private final Paint pathPaint = new Paint();
    private final Path path = new Path();
    private int pathColor;
    /** Inner dots and the circles around them; index 0 default, 1 green, 2 red. */
    private Drawable[] buttons = new Drawable[3];
    private Drawable[] circles = new Drawable[3];

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Loads the app's own images at once, so onDraw has drawables before any theme is applied.
        setThemed(false);
    }

    public void setOnPatternListener(PatternListener listener) {
        patternListener = listener;
    }

    /** Whether each cell added vibrates. */
    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    /** In stealth mode the cells and the path drawn are not shown, unless the pattern is wrong. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setDisplayMode(PatternDisplayMode mode) {
        displayMode = mode;
        if (mode == PatternDisplayMode.Animate) {
            // Recording the start here makes the replay begin from no cells every time this mode
            // is set.
            animateStart = SystemClock.elapsedRealtime();
        }
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /** Removes the pattern shown and goes back to the Correct mode. */
    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                drawn[row][column] = false;
            }
        }
        displayMode = PatternDisplayMode.Correct;
        invalidate();
    }

    /**
     * Draws with the current theme's pattern images and path colour (ThemeManager.patternStyle, ids in
     * the theme's context), or with the app's own when false or where the theme has none.
     */
    public void setThemed(boolean themed) {
        int[] ownIds = { R.drawable.btn_code_lock_default, R.drawable.btn_code_lock_green,
                R.drawable.btn_code_lock_red, R.drawable.indicator_code_lock_point_area_default,
                R.drawable.indicator_code_lock_point_area_green, R.drawable.indicator_code_lock_point_area_red };
        // Stays all zero when not themed or when the theme has no pattern style, so every slot
        // falls back to the app's own image.
        int[] themeIds = new int[6];
        pathColor = 0;
        ThemeManager theme = themed ? ThemeManager.getInstance() : null;
        if (theme != null && theme.patternStyle != null) {
            TabViewConfig patternStyle = theme.patternStyle;
            themeIds = new int[] { patternStyle.buttonDefault, patternStyle.buttonGreen, patternStyle.buttonRed,
                    patternStyle.circleDefault, patternStyle.circleGreen, patternStyle.circleRed };
            pathColor = patternStyle.pathColor;
        }
        for (int i = 0; i < 6; i++) {
            // A positive id is read from the theme's resources. theme cannot be null here, because
            // only the themed branch puts positive ids in themeIds. Zero or below uses the app's
            // drawable at the same index.
            Drawable d = themeIds[i] > 0 ? theme.getContext().getResources().getDrawable(themeIds[i])
                    : getResources().getDrawable(ownIds[i]);
            if (i < 3) {
                buttons[i] = d;
            } else {
                circles[i - 3] = d;
            }
        }
        invalidate();
    }

    /** Drops the images; the view is not drawn again after this. */
    public void release() {
        buttons = null;
        circles = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified dimension takes the other one's size so the view stays square. Width 600
        // with height unspecified gives 600 by 600; with both given, the smaller wins, so 600 by
        // 800 gives 600.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Padding is removed before splitting into three: width 330 with padding 15 on each side
        // gives cells 100 wide.
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth + cellWidth / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2;
    }

    /** The cell whose hit area holds the point, or null. */
    private Cell cellAt(float x, float y) {
        // Rows are filtered first, so columns are tested only for a row whose band holds y. With
        // cells 100 high the band reaches 35 pixels either side of the centre, which leaves
        // 30-pixel gaps between cells where nothing is hit.
        for (int row = 0; row < 3; row++) {
            if (Math.abs(y - centerY(row)) > cellHeight * HIT_FACTOR / 2) {
                continue;
            }
            for (int column = 0; column < 3; column++) {
                if (Math.abs(x - centerX(column)) <= cellWidth * HIT_FACTOR / 2) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /** Adds the cell at the point, if any and not drawn yet; a cell jumped over is added first. */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = cellAt(x, y);
        // A point outside every hit area, or on a cell already drawn, adds nothing and returns
        // null.
        if (cell == null || drawn[cell.row][cell.column]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A straight or diagonal jump of two cells passes through the middle one.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                if (!drawn[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        return cell;
    }

    private void addCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            // The resource holds ints but Vibrator takes longs, so the values are copied over;
            // repeat index -1 plays the pattern once.
            int[] steps = getResources().getIntArray(R.array.config_virtualKeyVibePattern);
            long[] timings = new long[steps.length];
            for (int i = 0; i < steps.length; i++) {
                timings[i] = steps[i];
            }
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(timings, -1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means this view gets none of the rest of that gesture.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Every new touch starts from an empty grid, even while a Wrong pattern is still
            // shown.
            clearPattern();
            if (detectAndAddHit(event.getX(), event.getY()) != null) {
                patternInProgress = true;
                if (patternListener != null) {
                    patternListener.onPatternStart();
                }
            }
            inProgressX = event.getX();
            inProgressY = event.getY();
            invalidate();
            // Returns true even when the touch missed every cell, so later moves still arrive and
            // can begin the pattern.
            return true;
        case MotionEvent.ACTION_MOVE:
            // Historical points batched into this event are tested first and the current point
            // last, when i equals the history size, so a fast swipe does not skip cells between
            // frames.
            for (int i = 0; i <= event.getHistorySize(); i++) {
                float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
                float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
                // The start is reported once, on the first cell hit, whether that came from the
                // down event or a later move.
                if (detectAndAddHit(x, y) != null && !patternInProgress) {
                    patternInProgress = true;
                    if (patternListener != null) {
                        patternListener.onPatternStart();
                    }
                }
            }
            inProgressX = event.getX();
            inProgressY = event.getY();
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
            // The list stays on screen after the finger lifts until the next down, a cancel, or
            // clearPattern.
            patternInProgress = false;
            if (!pattern.isEmpty() && patternListener != null) {
                // A copy is handed over, so the listener keeps its list after this view clears its
                // own; a touch that hit no cell reports nothing.
                patternListener.onPatternDetected(new ArrayList<Cell>(pattern));
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_CANCEL:
            patternInProgress = false;
            clearPattern();
            if (patternListener != null) {
                patternListener.onPatternCleared();
            }
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (buttons == null) {
            return;
        }
        List<Cell> shown = pattern;
        // The division runs before the modulo. With four cells, 2100 ms after the start gives 3 %
        // 5, so three cells show. At 3500 ms it gives 0, an empty grid for one step before the
        // replay starts over.
        if (displayMode == PatternDisplayMode.Animate) {
            // Replay: one more cell every ANIMATE_CELL_MILLIS, then start again.
            int count = (int) ((SystemClock.elapsedRealtime() - animateStart) / ANIMATE_CELL_MILLIS
                    % (pattern.size() + 1));
            shown = pattern.subList(0, count);
            postInvalidateDelayed(ANIMATE_CELL_MILLIS);
        }
        boolean wrong = displayMode == PatternDisplayMode.Wrong;
        boolean showPattern = !inStealthMode || wrong;

        float side = Math.min(cellWidth, cellHeight);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = showPattern && shown.contains(Cell.of(row, column));
                // Indexes the drawable arrays: 0 for an unlit cell, 2 for a lit cell in Wrong
                // mode, 1 for a lit cell otherwise.
                int state = !on ? 0 : wrong ? 2 : 1;
                drawCentered(canvas, circles[state], row, column, side * 0.8f);
                drawCentered(canvas, buttons[state], row, column, side * 0.3f);
            }
        }

        if (!showPattern || shown.isEmpty()) {
            return;
        }
        path.rewind();
        for (int i = 0; i < shown.size(); i++) {
            Cell cell = shown.get(i);
            if (i == 0) {
                path.moveTo(centerX(cell.column), centerY(cell.row));
            } else {
                path.lineTo(centerX(cell.column), centerY(cell.row));
            }
        }
        if (patternInProgress) {
            path.lineTo(inProgressX, inProgressY);
        }
        pathPaint.setStrokeWidth(side * 0.1f);
        // Wrong always uses its own fixed colour. Otherwise the theme colour is used, or the
        // default constant when setThemed left pathColor at zero.
        pathPaint.setColor(wrong ? 0x80F44336 : pathColor != 0 ? pathColor : 0x804CAF50);
        canvas.drawPath(path, pathPaint);
    }

    private void drawCentered(Canvas canvas, Drawable drawable, int row, int column, float size) {
        int left = (int) (centerX(column) - size / 2);
        int top = (int) (centerY(row) - size / 2);
        drawable.setBounds(left, top, left + (int) size, top + (int) size);
        drawable.draw(canvas);
    }
}
