/*
 * Connects the activity's number field to its text-change handler. The constructor finds the field
 * under the given root view, wraps onEditNumberChanged in a TextWatcher and registers it, so each
 * edit reruns the square-root calculation. unbind detaches that watcher.
 */
package com.quavalin.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder
{
    private MainActivity target;

    private View viewEditNumber;
    private TextWatcher viewEditNumberTextWatcher;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The window's decor view is the root, so the lookup searches the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }



    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;


        viewEditNumber = Utils.findRequiredView(view, R.id.editNumber, "method 'onEditNumberChanged'");
        viewEditNumberTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Only this callback forwards; the before and after hooks stay empty.
                target.onEditNumberChanged(text, start, before, count);
            }
        };
        ((TextView) viewEditNumber).addTextChangedListener(viewEditNumberTextWatcher);
    }


    @Override
    @CallSuper
    public void unbind() {



        // A null target marks an instance that is already unbound, so a second unbind throws
        // instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            ((TextView) viewEditNumber).removeTextChangedListener(viewEditNumberTextWatcher);
            viewEditNumberTextWatcher = null;
            viewEditNumber = null;
        }

    }
}
