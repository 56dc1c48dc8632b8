/*
 * Shows a searchable list of places grouped by the first letter of their pinyin, built entirely in
 * code. setAllCities turns the raw list into sorted Entry objects once. filter then turns the
 * entries that match the search text into Row objects, with a header row opening each letter
 * group, and hands the group names to the side index bar. The adapter reads the rows, the index
 * bar scrolls to a group's header, and taps on items or the location row go to the OnPickListener.
 * Entries survive view re-creation, while view fields are cleared in onDestroyView.
 */
package com.obrevo.valravel.mycitylistlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.valravel.mycitylistlibrary.adapter.OnPickListener;
import com.obrevo.valravel.mycitylistlibrary.model.CityListEntity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按城市首字母分组的选择列表: 顶部搜索框 (按名称、城市或拼音过滤), 右侧字母索引条。
 * 可作为普通 Fragment 加入页面的容器, 也可作为对话框显示。
 * 开启定位时列表顶部多出一个定位栏, 点击回调 onLocate。
 * 界面全部由代码创建。
 */
public class CityPickerDialogFragment extends DialogFragment {

    /**
     * Argument key under which newInstance stores the location flag that onCreate reads back.
     */
    private static final String KEY_ENABLE_LOCATION = "cp_enable_location";
    /**
     * 定位栏在索引条上的标记
     */
    private static final String LOCATION_SECTION = "定位";
    /**
     * Group for entries whose pinyin does not start with a letter A to Z. compareSection sorts it
     * after all letters.
     */
    private static final String OTHER_SECTION = "#";

    /**
     * Read from the arguments in onCreate. It decides whether filter adds the location header and
     * row.
     */
    private boolean enableLocation;
    /**
     * Kept by reference. The index of each bean in this list is the position reported to onPick.
     */
    private List<CityListEntity.DataBean> mAllCities = new ArrayList<>();
    /**
     * 排好序的全部条目与当前显示的条目 (过滤后, 含分组头)
     */
    private final List<Entry> mEntries = new ArrayList<>();
    /**
     * The rows actually shown, rebuilt by every filter call. Both the adapter and scrollToSection
     * read this list.
     */
    private final List<Row> mRows = new ArrayList<>();
    private OnPickListener mOnPickListener;

    private EditText mSearchBox;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SideIndexBar mIndexBar;
    private TextView mOverlay;
    private TextView mEmptyView;
    private final RowAdapter mAdapter = new RowAdapter();

    /**
     * Settings go through the argument Bundle so they survive the fragment being re-created by the
     * system.
     */
    public static CityPickerDialogFragment newInstance(boolean enableLocation) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ENABLE_LOCATION, enableLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May be called before or after the view exists. The entries are always rebuilt, but the
     * visible rows are refreshed only while the view is up; otherwise onCreateView does it through
     * its initial filter call. Null means an empty list.
     */
    public void setAllCities(List<CityListEntity.DataBean> data) {
        mAllCities = data == null ? new ArrayList<CityListEntity.DataBean>() : data;
        buildEntries();
        if (mRecyclerView != null) {
            filter(mSearchBox.getText().toString());
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.mOnPickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        enableLocation = args != null && args.getBoolean(KEY_ENABLE_LOCATION, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A clickable root consumes taps on empty areas, so they do not fall through to views
        // underneath.
        root.setClickable(true);

        mSearchBox = new EditText(context);
        mSearchBox.setHint("输入名称、城市或拼音搜索");
        mSearchBox.setSingleLine(true);
        mSearchBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setColor(Color.parseColor("#F2F2F2"));
        searchBg.setCornerRadius(dp(context, 4));
        mSearchBox.setBackground(searchBg);
        mSearchBox.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchParams.setMargins(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
        root.addView(mSearchBox, searchParams);

        FrameLayout content = new FrameLayout(context);
        // Height 0 with weight 1 lets the list area fill whatever space the search box leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Children of the frame are stacked in the order added: list, empty text, index bar on the
        // right edge, then the letter overlay on top.
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        content.addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyView = new TextView(context);
        mEmptyView.setText("没有找到相关结果");
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setVisibility(View.GONE);
        content.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mIndexBar = new SideIndexBar(context);
        content.addView(mIndexBar, new FrameLayout.LayoutParams(
                dp(context, 28), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        mOverlay = new TextView(context);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mOverlay.setGravity(Gravity.CENTER);
        GradientDrawable overlayBg = new GradientDrawable();
        overlayBg.setColor(Color.parseColor("#99000000"));
        overlayBg.setCornerRadius(dp(context, 8));
        mOverlay.setBackground(overlayBg);
        mOverlay.setVisibility(View.GONE);
        content.addView(mOverlay, new FrameLayout.LayoutParams(dp(context, 72), dp(context, 72), Gravity.CENTER));

        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the full entry list from scratch.
                filter(s.toString());
            }
        });

        filter("");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setAllCities checks mRecyclerView, cleared here, to skip refreshing rows while no view
        // exists.
        mSearchBox = null;
        mRecyclerView = null;
        mIndexBar = null;
        mOverlay = null;
        mEmptyView = null;
    }

    /**
     * 为每一项算出拼音与分组字母, 按字母、城市拼音、名称拼音排序
     */
    private void buildEntries() {
        mEntries.clear();
        // Null beans are skipped, but i still counts them. An Entry's position is therefore its
        // index in the original list, not in mEntries.
        for (int i = 0; i < mAllCities.size(); i++) {
            CityListEntity.DataBean bean = mAllCities.get(i);
            if (bean == null) {
                continue;
            }
            mEntries.add(new Entry(i, bean));
        }
        // Sort order is group, then city pinyin, then name pinyin, so entries of one city stay
        // together inside a letter group. Because all entries of a group end up adjacent, filter
        // emits one header per group.
        Collections.sort(mEntries, new Comparator<Entry>() {
            @Override
            public int compare(Entry o1, Entry o2) {
                int c = compareSection(o1.section, o2.section);
                if (c != 0) {
                    return c;
                }
                c = o1.cityPinyin.compareTo(o2.cityPinyin);
                if (c != 0) {
                    return c;
                }
                return o1.namePinyin.compareTo(o2.namePinyin);
            }
        });
    }

    /**
     * Example: compareSection("#", "B") is 1, while compareSection("A", "B") is negative.
     */
    private static int compareSection(String s1, String s2) {
        // "#" 排在字母之后
        if (s1.equals(s2)) {
            return 0;
        }
        if (OTHER_SECTION.equals(s1)) {
            return 1;
        }
        if (OTHER_SECTION.equals(s2)) {
            return -1;
        }
        return s1.compareTo(s2);
    }

    /**
     * 按关键字过滤并重建显示的行和索引条
     */
    private void filter(String keyword) {
        // The key is trimmed, lowercased and stripped of spaces, so " Bei Jing" becomes "beijing".
        // A null keyword behaves like an empty one.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault()).replace(" ", "");
        mRows.clear();
        List<String> sections = new ArrayList<>();
        // The location header and row appear only when there is no search text, and they come
        // before all groups.
        if (enableLocation && key.isEmpty()) {
            mRows.add(Row.header("定位城市", LOCATION_SECTION));
            mRows.add(Row.location());
            sections.add(LOCATION_SECTION);
        }
        String lastSection = null;
        for (Entry entry : mEntries) {
            if (!key.isEmpty() && !entry.matches(key)) {
                continue;
            }
            // A header is added whenever the group changes. Since mEntries is sorted by group,
            // each group gets a single header and a single entry in sections, in display order.
            if (!entry.section.equals(lastSection)) {
                lastSection = entry.section;
                mRows.add(Row.header(entry.section, entry.section));
                sections.add(entry.section);
            }
            mRows.add(Row.item(entry));
        }
        mAdapter.notifyDataSetChanged();
        // Each call hands the bar a new list, and the bar hides itself when that list is empty.
        mIndexBar.setSections(sections);
        // With location enabled and no keyword, the location rows are always present, so the empty
        // text cannot show then.
        mEmptyView.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Aligns the first header row of the given group with the top of the list. A group absent from
     * the current rows is ignored.
     */
    private void scrollToSection(String section) {
        for (int i = 0; i < mRows.size(); i++) {
            Row row = mRows.get(i);
            if (row.type == Row.TYPE_HEADER && section.equals(row.section)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Header rows never get here, because only non-header rows get a click listener. Without a
     * listener, taps are ignored.
     */
    private void onItemClick(Row row) {
        if (mOnPickListener == null) {
            return;
        }
        if (row.type == Row.TYPE_LOCATION) {
            mOnPickListener.onLocate();
        } else if (row.type == Row.TYPE_ITEM) {
            mOnPickListener.onPick(row.entry.position, row.entry.bean);
        }
    }

    /**
     * Converts dp to whole pixels by truncation; 4dp at density 2.5 is 10px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Shared pinyin settings: lowercase, no tone marks, and ü written as v. The static block below
     * sets them before toPinyin can run.
     */
    private static final HanyuPinyinOutputFormat PINYIN_FORMAT = new HanyuPinyinOutputFormat();

    static {
        PINYIN_FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        PINYIN_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        PINYIN_FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字转拼音, 返回 [全拼, 首字母]; 非汉字原样 (小写) 保留
     */
    static String[] toPinyin(String text) {
        // Each Chinese character in the basic CJK range takes its first pinyin reading, so "上海"
        // gives "shanghai" and "sh". Whitespace is dropped. Any other character, including a
        // Chinese one for which pinyin4j returns nothing, is kept lowercased, so "A1" gives "a1"
        // for both parts.
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                String py = null;
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                    try {
                        String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, PINYIN_FORMAT);
                        if (arr != null && arr.length > 0) {
                            py = arr[0];
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        // A format error is only logged, and the character then falls through to
                        // the non-pinyin path.
                        e.printStackTrace();
                    }
                }
                if (py == null) {
                    if (Character.isWhitespace(c)) {
                        continue;
                    }
                    py = String.valueOf(Character.toLowerCase(c));
                }
                full.append(py);
                initials.append(py.charAt(0));
            }
        }
        return new String[]{full.toString(), initials.toString()};
    }

    /**
     * 一项数据及其拼音
     */
    private static class Entry {
        final int position;
        final CityListEntity.DataBean bean;
        final String name;
        final String city;
        final String namePinyin;
        final String nameInitials;
        final String cityPinyin;
        final String cityInitials;
        final String section;

        Entry(int position, CityListEntity.DataBean bean) {
            this.position = position;
            this.bean = bean;
            // Null names and cities become empty strings, so pinyin conversion, matching and
            // sorting never see null.
            this.name = bean.getName() == null ? "" : bean.getName();
            this.city = bean.getCity() == null ? "" : bean.getCity();
            String[] namePy = toPinyin(name);
            String[] cityPy = toPinyin(city);
            this.namePinyin = namePy[0];
            this.nameInitials = namePy[1];
            this.cityPinyin = cityPy[0];
            this.cityInitials = cityPy[1];
            // 以城市拼音的首字母分组, 没有城市时用名称
            String base = TextUtils.isEmpty(cityPinyin) ? namePinyin : cityPinyin;
            // Example: a city of "上海" gives group "S". With no city and a name starting with a
            // digit, the first character is not A to Z, so the group is "#". The same happens when
            // both texts are empty.
            char first = base.isEmpty() ? '#' : Character.toUpperCase(base.charAt(0));
            this.section = (first >= 'A' && first <= 'Z') ? String.valueOf(first) : OTHER_SECTION;
        }

        /**
         * filter has already lowercased the key, and toPinyin output is lowercase. A query can
         * therefore match the Chinese text, the full pinyin or the initials; "sh" matches "上海"
         * through its initials.
         */
        boolean matches(String key) {
            return name.toLowerCase(Locale.getDefault()).contains(key)
                    || city.toLowerCase(Locale.getDefault()).contains(key)
                    || namePinyin.contains(key) || nameInitials.contains(key)
                    || cityPinyin.contains(key) || cityInitials.contains(key);
        }
    }

    /**
     * 列表中的一行: 分组头、定位栏或数据项
     */
    private static class Row {
        /**
         * These type values double as the adapter's view types.
         */
        static final int TYPE_HEADER = 0;
        static final int TYPE_ITEM = 1;
        static final int TYPE_LOCATION = 2;

        final int type;
        final String title;
        /**
         * Group name that scrollToSection matches against. For the location row and its header it
         * is the location marker; for items it is the entry's group.
         */
        final String section;
        /**
         * Only item rows carry an entry; headers and the location row hold null.
         */
        final Entry entry;

        private Row(int type, String title, String section, Entry entry) {
            this.type = type;
            this.title = title;
            this.section = section;
            this.entry = entry;
        }

        static Row header(String title, String section) {
            return new Row(TYPE_HEADER, title, section, null);
        }

        static Row location() {
            return new Row(TYPE_LOCATION, "点击定位当前城市", LOCATION_SECTION, null);
        }

        static Row item(Entry entry) {
            return new Row(TYPE_ITEM, entry.name, entry.section, entry);
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        /**
         * Null for header holders. onBindViewHolder uses this to tell headers from clickable rows.
         */
        final TextView subTitle;

        RowHolder(View itemView, TextView title, TextView subTitle) {
            super(itemView);
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The location row is built like an item row, so it also gets a subtitle view and a
            // click listener.
            if (viewType == Row.TYPE_HEADER) {
                TextView header = new TextView(context);
                header.setBackgroundColor(Color.parseColor("#F2F2F2"));
                header.setTextColor(Color.parseColor("#999999"));
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                header.setPadding(dp(context, 16), dp(context, 4), dp(context, 16), dp(context, 4));
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RowHolder(header, header, null);
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The 36dp right padding keeps the subtitle clear of the 28dp index bar laid over the
            // list's right edge.
            row.setPadding(dp(context, 16), dp(context, 12), dp(context, 36), dp(context, 12));
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView subTitle = new TextView(context);
            subTitle.setTextColor(Color.parseColor("#999999"));
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(subTitle);
            return new RowHolder(row, title, subTitle);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            final Row row = mRows.get(position);
            holder.title.setText(row.title);
            if (holder.subTitle != null) {
                holder.subTitle.setText(row.entry == null ? "" : row.entry.city);
                // A new listener is set on every bind, so a recycled view always refers to the row
                // it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(row);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    /**
     * 右侧字母索引条: 按住或滑动时跳到对应分组, 并在中间显示当前字母
     */
    private class SideIndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Group names drawn top to bottom. setSections replaces this list rather than copying it.
         */
        private List<String> mSections = new ArrayList<>();
        /**
         * Index of the slot under the finger during a touch, otherwise -1. The selected label is
         * drawn bold.
         */
        private int mSelected = -1;

        SideIndexBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(context, 11));
            mPaint.setColor(Color.parseColor("#666666"));
        }

        void setSections(List<String> sections) {
            mSections = sections;
            setVisibility(sections.isEmpty() ? GONE : VISIBLE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mSections.isEmpty()) {
                return;
            }
            // Each slot is at most 18dp tall, and the block is centred vertically. Example: a
            // 600px bar at density 2 with 10 groups gives min(60, 36) = 36px slots, starting at
            // (600 - 360) / 2 = 120px.
            float itemHeight = Math.min((float) getHeight() / mSections.size(), dp(getContext(), 18));
            float top = (getHeight() - itemHeight * mSections.size()) / 2;
            for (int i = 0; i < mSections.size(); i++) {
                String text = mSections.get(i);
                // Only the first character is drawn, so the location marker shows as one
                // character, while the overlay shows the full name.
                if (text.length() > 1) {
                    text = text.substring(0, 1);
                }
                mPaint.setTypeface(i == mSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // Subtracting half of descent plus ascent centres the glyphs on the slot's middle.
                float y = top + itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
                canvas.drawText(text, getWidth() / 2f, y, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mSections.isEmpty()) {
                return false;
            }
            // Same geometry as onDraw, so the touched slot matches the drawn label. The index is
            // clamped, so touches above or below the labels pick the first or last group.
            float itemHeight = Math.min((float) getHeight() / mSections.size(), dp(getContext(), 18));
            float top = (getHeight() - itemHeight * mSections.size()) / 2;
            int index = (int) ((event.getY() - top) / itemHeight);
            index = Math.max(0, Math.min(index, mSections.size() - 1));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Scrolling and redrawing happen only when the finger reaches another slot,
                    // not on every move event.
                    if (index != mSelected) {
                        mSelected = index;
                        String section = mSections.get(index);
                        mOverlay.setText(section);
                        mOverlay.setVisibility(VISIBLE);
                        scrollToSection(section);
                        invalidate();
                    }
                    // Consuming the down event is what lets the bar receive the moves and the up
                    // that follow.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSelected = -1;
                    mOverlay.setVisibility(GONE);
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
