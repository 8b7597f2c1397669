/*
 * Lays a list of items out as a grid of square cells, capped at a maximum count, and has a
 * NineGridImageViewAdapter create and draw each image. setImagesData trims the list, computes rows
 * and columns, and adds or removes child ImageViews so the child count follows the item count,
 * reusing views cached in mImageViewList. The adapter must be set before data, since views are
 * created only through it. onMeasure derives the cell size from the width and the height from the
 * row count; onLayout places each child by index and has the adapter draw its item.
 */
package cn.com.solbevel.pajx_spp.ui.view.ninegridimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.solbevel.pajx_spp.R;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    public int mColumnCount;

    public int mRowCount;

    public int mGap;

    public int mGridSize;

    public int mSingleImgSize;

    public int mShowStyle;

    public int mMaxSize;

    public List<T> mImgDataList;

    public List<ImageView> mImageViewList = new ArrayList<>();

    public NineGridImageViewAdapter<T> mAdapter;

    public static final int STYLE_GRID = 0;

    public static final int STYLE_FILL = 1;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        // 属性下标：0 间距，1 最大数量，2 列数，3 显示样式，4 单图尺寸
        mGap = (int) array.getDimension(0, 0);
        // -1 means no single-image size is set, so onMeasure treats a lone image like an ordinary
        // grid cell.
        mSingleImgSize = array.getDimensionPixelSize(4, -1);
        mShowStyle = array.getInt(3, STYLE_GRID);
        mMaxSize = array.getInt(1, 9);
        mColumnCount = array.getInt(2, 3);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = totalWidth - getPaddingLeft() - getPaddingRight();
        // With no data, the view reports a square as wide as the full measured width.
        if (mImgDataList == null || mImgDataList.size() <= 0) {
            setMeasuredDimension(totalWidth, totalWidth);
        } else {
            if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
                // The single-image size is clamped to the content width; for example, a size of
                // 600 with a content width of 500 gives 500.
                mGridSize = mSingleImgSize <= contentWidth ? mSingleImgSize : contentWidth;
            } else {
                // Outside single-image mode, the first cached view is forced to center-crop.
                mImageViewList.get(0).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Integer division drops any remainder; for example, a content width of 300, a gap
                // of 10 and 3 columns give (300 - 20) / 3 = 93.
                mGridSize = (contentWidth - mGap * (mColumnCount - 1)) / mColumnCount;
            }
            // For example, 2 rows of 93-pixel cells with a gap of 10 and no padding give 93 * 2 +
            // 10 = 196.
            int totalHeight = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(totalWidth, totalHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildrenView();
    }

    private void layoutChildrenView() {
        if (mImgDataList == null) {
            return;
        }
        int count = mImgDataList.size();
        // The data size matches the child count after setImagesData. The adapter draws during
        // every layout pass, so onDisplayImage runs again each time the view is laid out.
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            int rowNum;
            int columnNum;
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), iv, mImgDataList.get(i));
            }
            rowNum = i / mColumnCount;
            columnNum = i % mColumnCount;

            // For example, with 3 columns, item 4 falls in row 1, column 1, so its left edge is
            // one gap plus one cell from the left padding.
            int left = (mGap + mGridSize) * columnNum + getPaddingLeft();
            int top = (mGap + mGridSize) * rowNum + getPaddingTop();
            int right = left + mGridSize;
            int bottom = top + mGridSize;

            iv.layout(left, top, right, bottom);
        }
    }


    /**
     * A view is created only for a position past the cache, and it is then cached. Its click
     * listener captures that position but reads mImgDataList when clicked, so it reports the index
     * together with the latest list.
     */
    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        } else if (mAdapter != null) {
            ImageView iv = mAdapter.generateImageView(getContext());
            mImageViewList.add(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAdapter.onItemImageClick(getContext(), position, mImgDataList);
                }
            });
            return iv;
        } else {
            return null;
        }
    }

    /**
     * The setters below only store values and request no layout. setMaxSize and setShowStyle take
     * effect at the next setImagesData call.
     */
    public void setGap(int gap) {
        mGap = gap;
    }

    public void setSingleImgSize(int singleImgSize) {
        mSingleImgSize = singleImgSize;
    }

    public void setShowStyle(int style) {
        mShowStyle = style;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setAdapter(NineGridImageViewAdapter adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List imgDataList) {
        // A null or empty list hides the view and returns early, keeping the previous children and
        // data.
        if (imgDataList == null || imgDataList.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // A maxSize of zero or less means no cap. subList returns a view backed by the caller's
        // list, not a copy.
        if (mMaxSize > 0 && imgDataList.size() > mMaxSize) {
            imgDataList = imgDataList.subList(0, mMaxSize);
        }
        int[] grid = calculateGridParam(imgDataList.size(), mShowStyle);
        mRowCount = grid[0];
        mColumnCount = grid[1];

        int newShowCount = imgDataList.size();
        // On the first call, a view is added for every item; later calls add or remove only the
        // difference from the previous data size.
        if (mImgDataList == null) {
            for (int i = 0; i < newShowCount; i++) {
                ImageView iv = getImageView(i);
                if (iv == null) {
                    // Without an adapter, getImageView returns null, and the method stops before
                    // storing the data or requesting a layout.
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = mImgDataList.size();
            if (oldViewCount > newShowCount) {
                // Removes the trailing children; their ImageViews stay in mImageViewList and are
                // reused when the list grows again.
                removeViews(newShowCount, oldViewCount - newShowCount);
            } else if (oldViewCount < newShowCount) {
                for (int i = oldViewCount; i < newShowCount; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }

            }
        }

        this.mImgDataList = imgDataList;
        requestLayout();

    }

    /**
     * Returns {rows, columns}. In fill style, 2 items give 1x2, 4 give 2x2, and 7 give 3 rows of
     * 3. In grid style, the rows are the item count divided by the current mColumnCount, rounded
     * up; for example, 7 items with 3 columns give 3 rows.
     */
    public int[] calculateGridParam(int size, int style) {
        int[] grid = new int[2];
        int row;
        int column;
        if (style == STYLE_FILL) {
            if (size < 3) {
                row = 1;
                column = size;
            } else if (size <= 4) {
                row = 2;
                column = 2;
            } else {
                row = size / 3 + (size % 3 == 0 ? 0 : 1);
                column = 3;
            }
        } else {
            row = (size / mColumnCount + (size % mColumnCount == 0 ? 0 : 1));
            column = mColumnCount;
        }

        grid[0] = row;
        grid[1] = column;
        return grid;
    }
}
