/*
 * Android text-input helper. buildLayout creates a ScrollView holding a centred vertical layout
 * with one EditText, and setupInput wraps it in a full-size focusable PopupWindow and fills and
 * configures the field from a LevelData label. refocusLater schedules a SoftInputTask. recordEvent
 * hands its arguments to an InputDialogTask run on the UI thread, and buildConfirmDialog builds an
 * OK/Cancel AlertDialog whose listeners carry the label index and events value.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

public class InputDialog extends EventTracker
{
    private static final String tag = null;
    
    PopupWindow popup;
    Activity activity;
    EditText editText;
    TextView messageView;
    EditText inputField;
    private ScrollView scrollView;
    /**
     * -2 and -1 match the ViewGroup.LayoutParams values WRAP_CONTENT and MATCH_PARENT.
     */
    private final int wrapSize = -2;
    private final int matchSize = -1;

    public InputDialog(Activity activity)
    {
        super();
        this.activity = activity;
    }

    public static int dpToPx(Context cxt, float value)
    {
        float density = cxt.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18 px.
        return (int) (value * density + 0.5f);
    }

    private void refocusLater(boolean withFlag)
    {
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new SoftInputTask(this, withFlag), 100L);
    }

    final void showInput(int sourceId, int idx, String prompt, int flags)
    {
        // An existing popup is only dismissed here; the layout is not rebuilt.
        if (popup != null)
        {
            popup.dismiss();
            refocusLater(editText.isFocused());
        }
        else
        {
            // buildLayout must run before setupInput, which needs the scrollView and editText that
            // buildLayout creates.
            buildLayout();
            setupInput(sourceId, idx, prompt, flags);
            refocusLater(editText.isFocused());
        }
    }

    public AlertDialog buildConfirmDialog(String title, String okText,
            String cancelText, int idx, short events)
    {
        return new android.app.AlertDialog.Builder(activity).setTitle(title)
                .setPositiveButton(okText,
                        new InputConfirmListener(this, idx, events))
                .setNegativeButton(cancelText, new CancelClickListener(this, events))
                .create();
    }

    protected void setupInput(final int sourceId, final int idx,
            final String prompt, int flags)
    {
        // -1 for width and height makes the popup fill the parent, and true makes it focusable so
        // the EditText can take keyboard input.
        popup = new PopupWindow(scrollView, -1, -1, true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        editText.setOnKeyListener(new BackKeyListener(this, sourceId));
        String txt = LevelData.getInstance().labels[idx];
        // An empty or "00" label counts as no text, so the prompt is shown as a hint instead.
        if ("".equals(txt) || "00".equals(txt))
        {
            editText.setHint(prompt);
        }
        else
        {
            editText.setText(txt);
        }
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // A non-zero flags value is the maximum text length: flags 8 limits input to 8 characters.
        if (flags != 0)
        {
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(flags);
            InputFilter[] filters = { filter };
            editText.setFilters(filters);
        }
        editText.setOnEditorActionListener(new TextEditorActionListener(this, idx, sourceId));
        editText.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void recordEvent(String dialogTitle, String okText, String cancelText,
            int events, int unused, String inputHint, short offset, int width,
            int height, String maximum)
    {
        Runnable taskAction = new InputDialogTask(this, width, events,
                inputHint, unused, dialogTitle, okText, cancelText, offset,
                maximum, height);
        // Views may only be touched on the UI thread, so the task is posted there.
        activity.runOnUiThread(taskAction);
    }

    public final void buildLayout()
    {
        scrollView = new ScrollView(this.activity);
        ViewGroup.LayoutParams vglp = new ViewGroup.LayoutParams(
                -1, -1);
        scrollView.setLayoutParams(vglp);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                -1, -1);
        // Gravity 17 is CENTER, gravity 1 is CENTER_HORIZONTAL, and orientation 1 is VERTICAL.
        params.gravity = 17;
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setLayoutParams(params);
        layout.setOrientation(1);
        int margin = dpToPx(activity, 10.0F);
        android.widget.LinearLayout.LayoutParams param2 = new android.widget.LinearLayout.LayoutParams(
                -1, -2);
        param2.topMargin = margin;
        param2.gravity = 1;
        editText = new EditText(activity);
        layout.addView(editText, param2);
        scrollView.addView(layout);
    }
}
