/*
 * Shows text cut in the middle with "..." so that it fits the view's line limit. Text set from
 * outside is stored as the full original, and setMaxLines or a text change marks it for recutting.
 * At the next onDraw, ellipsizeText wraps the original with a StaticLayout that uses the view
 * width and the recorded line spacing. It then keeps the first line plus about half of the
 * remaining room, adds "...", appends a tail of the text's end, and writes the result back through
 * setText while a flag stops it from replacing the stored original.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LinesEllipsizeTextView extends AppCompatTextView {
    /**
     * Every method first asks PatchProxy.isSupport about this field. When that returns true, the
     * call goes to PatchProxy.accessDispatch and the rest of the body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Full text last set from outside. ellipsizeText measures and cuts this string, never the
     * displayed one, so repeated draws do not shorten already shortened text.
     */
    private String originalText;
    /**
     * Set by a text change from outside and by setMaxLines, and read in onDraw. Only ellipsizeText
     * clears it, and only after it has actually called setText.
     */
    private boolean needsEllipsize;
    /**
     * True only while ellipsizeText calls setText, so that the resulting onTextChanged keeps
     * originalText unchanged.
     */
    private boolean suppressTextChange;
    /**
     * Line limit that getMaxLines reports; -1 means no limit, and then no cutting is done.
     */
    private int maxLines;
    private List<Object> items;
    /**
     * These two are recorded so the measuring StaticLayout wraps lines the same way the view
     * itself does.
     */
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;

    public LinesEllipsizeTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "798aaeaeb988842f44f01f639c7761cf", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "798aaeaeb988842f44f01f639c7761cf", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.items = new ArrayList<Object>();
        this.maxLines = -1;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
    }

    public LinesEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "8e229685aa22cd91ec1e10c8c3265a82", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "8e229685aa22cd91ec1e10c8c3265a82", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.items = new ArrayList<Object>();
        // Keeps a limit the layout set through setMaxLines in super(); -1 when it set none.
        this.maxLines = super.getMaxLines();
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
    }

    public LinesEllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "174b926bdf650e4f37c7acf4185d5e8a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "174b926bdf650e4f37c7acf4185d5e8a", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.items = new ArrayList<Object>();
        this.maxLines = super.getMaxLines();
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
    }

    @Override
    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLines)}, this, patchRedirect, false, "8803e32da74e932be27ca0d970b9ef0d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxLines)}, this, patchRedirect, false, "8803e32da74e932be27ca0d970b9ef0d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.needsEllipsize = true;
    }

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        if (PatchProxy.isSupport(new Object[]{new Float(add), new Float(mult)}, this, patchRedirect, false, "755fc33b7562a43ec084afae481bd9ba", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(add), new Float(mult)}, this, patchRedirect, false, "755fc33b7562a43ec084afae481bd9ba", new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(start), new Integer(lengthBefore), new Integer(lengthAfter)}, this, patchRedirect, false, "83fb1996e76ce5f3b4cefb9adfe5496c", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(start), new Integer(lengthBefore), new Integer(lengthAfter)}, this, patchRedirect, false, "83fb1996e76ce5f3b4cefb9adfe5496c", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!this.suppressTextChange) {
            this.originalText = text.toString();
            this.needsEllipsize = true;
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "5eda6d1feb31fbaffca0cf6b1b84cfb6", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "5eda6d1feb31fbaffca0cf6b1b84cfb6", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        if (this.needsEllipsize) {
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    private void ellipsizeText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "797f8f1e5ea4df242fcd9912c7110a51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "797f8f1e5ea4df242fcd9912c7110a51", new Class[0], Void.TYPE);
            return;
        }
        Layout layout = null;
        String originalText = this.originalText;
        final int maxLines = this.getMaxLines();
        // -1 means no line limit was set, neither by the layout nor by setMaxLines, so no
        // truncation is done.
        if (maxLines == -1) return;
        // Wraps the full original, not the displayed text, at the current content width.
        layout = getStaticLayout(originalText);
        if (layout.getLineCount() <= maxLines) {
            return;//假如不超过最大行数 返回原始文本
        }
        String firstLine = originalText.substring(0, layout.getLineEnd(0));//得到第一行内容
        String lastLineString = originalText.substring(0, layout.getLineEnd(maxLines - 1));//得到末尾行一屏内容
        int ellipsLength = (lastLineString.length() - firstLine.length());// 首行之后其余可显示行的字数
        int hEllipsLength = ellipsLength / 2;//由于要显示左右 以及中间省略号 因此先各取一半

        StringBuilder endBuilder = new StringBuilder();
        final int originalTextLength = originalText.length();
        // Takes (ellipsLength + 1) / 2 - 1 characters from the end, reading backwards. With
        // ellipsLength 40 that is 19, and the reverse afterwards restores their order.
        for (int i = 0; i < ((ellipsLength + 1) / 2 - 1); i++) {
            endBuilder.append(originalText.charAt(originalTextLength - 1 - i));//反向提取右边字符
        }
        endBuilder.reverse();

        StringBuilder startBuilder = new StringBuilder();
        // Copies firstLine.length() + hEllipsLength leading characters and appends "..." right
        // after the last one.
        for (int i = 0; i < firstLine.length() + hEllipsLength; i++) {
            startBuilder.append(originalText.charAt(i));
            if (i == firstLine.length() + hEllipsLength - 1) {
                startBuilder.append("...");
            }
        }
        String startStr = startBuilder.toString();
        String endStr = endBuilder.toString();
        final String ellipsizedText = startStr + endStr;
        // When the result already equals the shown text, setText is skipped and needsEllipsize
        // stays true. The check therefore runs again on every draw.
        if (!ellipsizedText.equals(this.getText())) {

            this.suppressTextChange = true;
            try {
                this.setText(ellipsizedText);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if setText throws, so the flag is always lowered and later outside
                // text changes are stored again.
                this.needsEllipsize = false;
                this.suppressTextChange = false;
            }
        }
    }

    private Layout getStaticLayout(String originalText) {
        if (PatchProxy.isSupport(new Object[]{originalText}, this, patchRedirect, false, "3f1424d096cf9bc4c9ab5c10b094c530", 4611686018427387904L, new Class[]{String.class}, Layout.class)) {
            return (Layout) PatchProxy.accessDispatch(new Object[]{originalText}, this, patchRedirect, false, "3f1424d096cf9bc4c9ab5c10b094c530", new Class[]{String.class}, Layout.class);
        }
        // Content width is the view width minus left and right padding. The layout's includepad
        // argument is false.
        return new StaticLayout(originalText, this.getPaint(), this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
    }
}
