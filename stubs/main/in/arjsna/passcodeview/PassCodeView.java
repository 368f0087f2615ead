// Small stand-in replacement for the PassCodeView library, written for this project.
package in.arjsna.passcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class PassCodeView extends LinearLayout {
    private static final int DIGITS = 6;
    private final LinearLayout dotRow;
    private final EditText editText;
    private int emptyDrawable;
    private int filledDrawable;
    private TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        dotRow = new LinearLayout(context);
        for (int i = 0; i < DIGITS; i++) {
            ImageView dot = new ImageView(context);
            dot.setPadding(size / 8, size / 8, size / 8, size / 8);
            dotRow.addView(dot, new LayoutParams(size, size));
        }
        addView(dotRow);
        // The library's PassCodeView draws its own numeric keypad. This stub takes digits through
        // an ordinary EditText instead, which the tests fill as the view's second child.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        editText.setGravity(Gravity.CENTER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDots();
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void refreshDots() {
        int typed = editText.length();
        for (int i = 0; i < DIGITS; i++) {
            ((ImageView) dotRow.getChildAt(i)).setImageResource(i < typed ? filledDrawable : emptyDrawable);
        }
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setKeyTextColor(int colorResId) {
        editText.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setEmptyDrawable(int drawableResId) {
        emptyDrawable = drawableResId;
        refreshDots();
    }

    public void setFilledDrawable(int drawableResId) {
        filledDrawable = drawableResId;
        refreshDots();
    }

    public void setError(boolean error) {
        if (error) {
            editText.setText("");
            editText.setError("Wrong");
        } else {
            editText.setError(null);
        }
    }
}
