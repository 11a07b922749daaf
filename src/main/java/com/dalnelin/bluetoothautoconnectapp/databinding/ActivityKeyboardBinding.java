/*
 * Wraps the views of the keyboard layout in one object, so that callers read typed fields instead
 * of looking up each id themselves. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up every required id under the root in a fixed order. If any id is absent, bind stops at the
 * first gap and throws, naming that id. Otherwise it hands every view to the private constructor,
 * which stores them in final fields that are never reassigned afterwards.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Instances come only from bind, because the constructor is private and inflate calls bind. A
 * returned binding therefore always holds a RelativeLayout root and one non-null view per field.
 * The class keeps no other state, so a binding stays tied to the view tree it was built from;
 * inflating again yields a new binding over new views.
 */
public final class ActivityKeyboardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it with the narrower
     * RelativeLayout type. bind casts the view it was given to this type before construction.
     */
    private final RelativeLayout rootView;

    /**
     * Every public field from here down is final and is set exactly once in the constructor. bind
     * constructs only after all its lookups succeed, so none of these fields is null on a binding
     * a caller receives.
     */
    public final MaterialButton a;

    public final MaterialButton b;

    public final ImageView backBtn;

    public final MaterialButton c;

    public final CardView card;

    public final MaterialButton ctrl;

    public final MaterialButton d;

    public final MaterialButton disConnectKeyboard;

    public final MaterialButton douhao;

    public final MaterialButton e;

    public final MaterialButton enter;

    public final MaterialButton f;

    public final MaterialButton fenhao;

    public final MaterialButton g;

    public final MaterialButton gt;

    public final MaterialButton h;

    public final MaterialButton i;

    public final MaterialButton j;

    public final MaterialButton k;

    /**
     * Filled from the id keyscom_google_android_material_button_MaterialButtons. The field name is
     * that id turned to camel case, so renaming the id in the layout renames this field and breaks
     * every caller that uses it.
     */
    public final RelativeLayout keyscomGoogleAndroidMaterialButtonMaterialButtons;

    public final MaterialButton l;

    public final MaterialButton lk;

    public final MaterialButton lt;

    public final MaterialButton m;

    public final MaterialButton n;

    public final MaterialButton num0;

    public final MaterialButton num1;

    public final MaterialButton num10;

    public final MaterialButton num11;

    public final MaterialButton num12;

    public final MaterialButton num13;

    public final MaterialButton num2;

    public final MaterialButton num3;

    public final MaterialButton num4;

    public final MaterialButton num5;

    public final MaterialButton num6;

    public final MaterialButton num7;

    public final MaterialButton num8;

    public final MaterialButton num9;

    public final MaterialButton o;

    public final MaterialButton p;

    public final MaterialButton q;

    public final MaterialButton r;

    /**
     * Declared as a RecyclerView, so the layout must use that class, or a subclass, for the
     * rcvKeyboard id. Any other view type under that id fails with a ClassCastException when bind
     * assigns the lookup result.
     */
    public final RecyclerView rcvKeyboard;

    public final MaterialButton rk;

    /**
     * The six row containers are typed as LinearLayout. Like every other field, each must exist in
     * the layout, or bind throws before any binding is built.
     */
    public final LinearLayout row;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final LinearLayout row4;

    public final LinearLayout row5;

    public final MaterialButton s;

    public final MaterialButton shift;

    public final MaterialButton shuhao;

    public final MaterialButton space;

    public final MaterialButton t;

    /**
     * The two TextView fields are required like all the others. A layout that drops either of them
     * makes bind throw rather than leave the field null.
     */
    public final TextView textScanning;

    public final TextView textView;

    /**
     * Typed as RelativeLayout, which is a separate check from the type of the root. Both must
     * match the layout for bind to succeed.
     */
    public final RelativeLayout toolbar;

    public final MaterialButton u;

    public final MaterialButton v;

    public final MaterialButton w;

    public final MaterialButton wenhao;

    public final MaterialButton win;

    public final MaterialButton x;

    public final MaterialButton y;

    public final MaterialButton z;

    /**
     * Takes one argument per field, in the same order as the argument list in bind. Because many
     * arguments share the MaterialButton type, swapping two of them still compiles but binds the
     * wrong button to a field. Any change to the fields must therefore keep this list and the call
     * in bind aligned.
     */
    private ActivityKeyboardBinding(RelativeLayout rootView, MaterialButton a,
            MaterialButton b, ImageView backBtn, MaterialButton c, CardView card,
            MaterialButton ctrl, MaterialButton d, MaterialButton disConnectKeyboard,
            MaterialButton douhao, MaterialButton e, MaterialButton enter, MaterialButton f,
            MaterialButton fenhao, MaterialButton g, MaterialButton gt, MaterialButton h,
            MaterialButton i, MaterialButton j, MaterialButton k,
            RelativeLayout keyscomGoogleAndroidMaterialButtonMaterialButtons, MaterialButton l,
            MaterialButton lk, MaterialButton lt, MaterialButton m, MaterialButton n,
            MaterialButton num0, MaterialButton num1, MaterialButton num10, MaterialButton num11,
            MaterialButton num12, MaterialButton num13, MaterialButton num2, MaterialButton num3,
            MaterialButton num4, MaterialButton num5, MaterialButton num6, MaterialButton num7,
            MaterialButton num8, MaterialButton num9, MaterialButton o, MaterialButton p,
            MaterialButton q, MaterialButton r, RecyclerView rcvKeyboard, MaterialButton rk,
            LinearLayout row, LinearLayout row1, LinearLayout row2, LinearLayout row3,
            LinearLayout row4, LinearLayout row5, MaterialButton s, MaterialButton shift,
            MaterialButton shuhao, MaterialButton space, MaterialButton t, TextView textScanning,
            TextView textView, RelativeLayout toolbar, MaterialButton u, MaterialButton v,
            MaterialButton w, MaterialButton wenhao, MaterialButton win, MaterialButton x,
            MaterialButton y, MaterialButton z) {
        // Plain assignments with no checks. The non-null guarantee comes entirely from the checks
        // bind runs before it calls this constructor.
        this.rootView = rootView;
        this.a = a;
        this.b = b;
        this.backBtn = backBtn;
        this.c = c;
        this.card = card;
        this.ctrl = ctrl;
        this.d = d;
        this.disConnectKeyboard = disConnectKeyboard;
        this.douhao = douhao;
        this.e = e;
        this.enter = enter;
        this.f = f;
        this.fenhao = fenhao;
        this.g = g;
        this.gt = gt;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        // The only field whose name differs from its lookup id by more than case. Its value comes
        // from the lookup of keyscom_google_android_material_button_MaterialButtons in bind.
        this.keyscomGoogleAndroidMaterialButtonMaterialButtons = keyscomGoogleAndroidMaterialButtonMaterialButtons;
        this.l = l;
        this.lk = lk;
        this.lt = lt;
        this.m = m;
        this.n = n;
        this.num0 = num0;
        this.num1 = num1;
        this.num10 = num10;
        this.num11 = num11;
        this.num12 = num12;
        this.num13 = num13;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
        this.num6 = num6;
        this.num7 = num7;
        this.num8 = num8;
        this.num9 = num9;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.rcvKeyboard = rcvKeyboard;
        this.rk = rk;
        this.row = row;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.s = s;
        this.shift = shift;
        this.shuhao = shuhao;
        this.space = space;
        this.t = t;
        this.textScanning = textScanning;
        this.textView = textView;
        this.toolbar = toolbar;
        this.u = u;
        this.v = v;
        this.w = w;
        this.wenhao = wenhao;
        this.win = win;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Returns the same root object on every call. The view that inflate or bind received is the
     * one returned here, not a copy.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. The layout is inflated without a
     * parent, so layout parameters are not resolved against one, and the caller must attach the
     * root to a window or container itself.
     */
    public static ActivityKeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly. When attachToParent is false, parent may be null and is used only during
     * inflation.
     */
    public static ActivityKeyboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false for attachToRoot even when attachToParent is true. With true,
        // LayoutInflater.inflate would return the parent instead of the inflated root, and bind
        // would then search and cast the wrong view. The layout's root view is returned here, and
        // the parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_keyboard, parent, false);
        // Attaching happens after inflation and before bind. A missing id therefore throws only
        // after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path funnels into bind, so a binding returned from inflate carries the
        // same all-views-present guarantee as a direct call to bind.
        return bind(root);
    }

    /**
     * Can be called on a view inflated elsewhere, as long as it holds the same ids.
     * ViewBindings.findChildViewById searches rootView's children, so each id must belong to a
     * view below the root, not to the root itself. A root that is not a RelativeLayout fails at
     * the cast just before construction.
     */
    public static ActivityKeyboardBinding bind(View rootView) {
        // Always holds the most recently attempted id. When a lookup fails and control leaves the
        // block, this value is the id named in the exception message.
        int id;
        // Each failed check breaks out of this labelled block to the error code after it. Only the
        // final return statement exits the method normally. As a result, the first missing id in
        // lookup order is the one reported, and the ids after it are never checked.
        missingId: {
            // Each lookup sets id before calling findChildViewById, so the error path always knows
            // which lookup failed. The generic return type is assigned without a check here, so a
            // view of the wrong class under this id throws a ClassCastException at this assignment
            // rather than returning null.
            id = R.id.a;
            MaterialButton a = ViewBindings.findChildViewById(rootView, id);
            if (a == null) {
                break missingId;
            }

            id = R.id.b;
            MaterialButton b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.c;
            MaterialButton c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.ctrl;
            MaterialButton ctrl = ViewBindings.findChildViewById(rootView, id);
            if (ctrl == null) {
                break missingId;
            }

            id = R.id.d;
            MaterialButton d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.disConnectKeyboard;
            MaterialButton disConnectKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (disConnectKeyboard == null) {
                break missingId;
            }

            id = R.id.douhao;
            MaterialButton douhao = ViewBindings.findChildViewById(rootView, id);
            if (douhao == null) {
                break missingId;
            }

            id = R.id.e;
            MaterialButton e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.enter;
            MaterialButton enter = ViewBindings.findChildViewById(rootView, id);
            if (enter == null) {
                break missingId;
            }

            id = R.id.f;
            MaterialButton f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.fenhao;
            MaterialButton fenhao = ViewBindings.findChildViewById(rootView, id);
            if (fenhao == null) {
                break missingId;
            }

            id = R.id.g;
            MaterialButton g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.gt;
            MaterialButton gt = ViewBindings.findChildViewById(rootView, id);
            if (gt == null) {
                break missingId;
            }

            id = R.id.h;
            MaterialButton h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.i;
            MaterialButton i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            id = R.id.j;
            MaterialButton j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            id = R.id.k;
            MaterialButton k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            // The field name is derived from this id. The layout is expected to put a
            // RelativeLayout under this id, and another view type fails with a ClassCastException.
            id = R.id.keyscom_google_android_material_button_MaterialButtons;
            RelativeLayout keyscomGoogleAndroidMaterialButtonMaterialButtons = ViewBindings.findChildViewById(rootView, id);
            if (keyscomGoogleAndroidMaterialButtonMaterialButtons == null) {
                break missingId;
            }

            id = R.id.l;
            MaterialButton l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.lk;
            MaterialButton lk = ViewBindings.findChildViewById(rootView, id);
            if (lk == null) {
                break missingId;
            }

            id = R.id.lt;
            MaterialButton lt = ViewBindings.findChildViewById(rootView, id);
            if (lt == null) {
                break missingId;
            }

            id = R.id.m;
            MaterialButton m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }

            id = R.id.n;
            MaterialButton n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }

            // The numbered buttons are looked up in string order of their ids, not numeric order.
            // For example, with num2 and num10 both missing, num10 is attempted first, so the
            // exception names num10.
            id = R.id.num0;
            MaterialButton num0 = ViewBindings.findChildViewById(rootView, id);
            if (num0 == null) {
                break missingId;
            }

            id = R.id.num1;
            MaterialButton num1 = ViewBindings.findChildViewById(rootView, id);
            if (num1 == null) {
                break missingId;
            }

            id = R.id.num10;
            MaterialButton num10 = ViewBindings.findChildViewById(rootView, id);
            if (num10 == null) {
                break missingId;
            }

            id = R.id.num11;
            MaterialButton num11 = ViewBindings.findChildViewById(rootView, id);
            if (num11 == null) {
                break missingId;
            }

            id = R.id.num12;
            MaterialButton num12 = ViewBindings.findChildViewById(rootView, id);
            if (num12 == null) {
                break missingId;
            }

            id = R.id.num13;
            MaterialButton num13 = ViewBindings.findChildViewById(rootView, id);
            if (num13 == null) {
                break missingId;
            }

            id = R.id.num2;
            MaterialButton num2 = ViewBindings.findChildViewById(rootView, id);
            if (num2 == null) {
                break missingId;
            }

            id = R.id.num3;
            MaterialButton num3 = ViewBindings.findChildViewById(rootView, id);
            if (num3 == null) {
                break missingId;
            }

            id = R.id.num4;
            MaterialButton num4 = ViewBindings.findChildViewById(rootView, id);
            if (num4 == null) {
                break missingId;
            }

            id = R.id.num5;
            MaterialButton num5 = ViewBindings.findChildViewById(rootView, id);
            if (num5 == null) {
                break missingId;
            }

            id = R.id.num6;
            MaterialButton num6 = ViewBindings.findChildViewById(rootView, id);
            if (num6 == null) {
                break missingId;
            }

            id = R.id.num7;
            MaterialButton num7 = ViewBindings.findChildViewById(rootView, id);
            if (num7 == null) {
                break missingId;
            }

            id = R.id.num8;
            MaterialButton num8 = ViewBindings.findChildViewById(rootView, id);
            if (num8 == null) {
                break missingId;
            }

            id = R.id.num9;
            MaterialButton num9 = ViewBindings.findChildViewById(rootView, id);
            if (num9 == null) {
                break missingId;
            }

            id = R.id.o;
            MaterialButton o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }

            id = R.id.p;
            MaterialButton p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }

            id = R.id.q;
            MaterialButton q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }

            id = R.id.r;
            MaterialButton r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            // A null result means the id is absent from the tree under rootView. A view of another
            // class under this id does not return null; it throws at this assignment.
            id = R.id.rcvKeyboard;
            RecyclerView rcvKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (rcvKeyboard == null) {
                break missingId;
            }

            id = R.id.rk;
            MaterialButton rk = ViewBindings.findChildViewById(rootView, id);
            if (rk == null) {
                break missingId;
            }

            id = R.id.row;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.row3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.row4;
            LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            id = R.id.row5;
            LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) {
                break missingId;
            }

            id = R.id.s;
            MaterialButton s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }

            // The lookup order follows the id names, not the screen layout. With both shift and z
            // absent, shift is tried first, the block is left there, and only shift appears in the
            // error.
            id = R.id.shift;
            MaterialButton shift = ViewBindings.findChildViewById(rootView, id);
            if (shift == null) {
                break missingId;
            }

            id = R.id.shuhao;
            MaterialButton shuhao = ViewBindings.findChildViewById(rootView, id);
            if (shuhao == null) {
                break missingId;
            }

            id = R.id.space;
            MaterialButton space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.t;
            MaterialButton t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.textScanning;
            TextView textScanning = ViewBindings.findChildViewById(rootView, id);
            if (textScanning == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The toolbar container is required like any other view. Its absence ends the method
            // with the same exception as a missing key button.
            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.u;
            MaterialButton u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }

            id = R.id.v;
            MaterialButton v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }

            id = R.id.w;
            MaterialButton w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }

            id = R.id.wenhao;
            MaterialButton wenhao = ViewBindings.findChildViewById(rootView, id);
            if (wenhao == null) {
                break missingId;
            }

            id = R.id.win;
            MaterialButton win = ViewBindings.findChildViewById(rootView, id);
            if (win == null) {
                break missingId;
            }

            id = R.id.x;
            MaterialButton x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }

            id = R.id.y;
            MaterialButton y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }

            // The last required lookup. Reaching the return below means every check passed, and
            // each local variable passed to the constructor is non-null.
            id = R.id.z;
            MaterialButton z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after every lookup succeeds. A root of
            // another type therefore surfaces as a ClassCastException only when all ids were
            // found, and a missing id is reported first.
            return new ActivityKeyboardBinding((RelativeLayout) rootView, a, b, backBtn, c, card,
                    ctrl, d, disConnectKeyboard, douhao, e, enter, f, fenhao, g, gt, h, i, j, k,
                    keyscomGoogleAndroidMaterialButtonMaterialButtons, l, lk, lt, m, n, num0, num1,
                    num10, num11, num12, num13, num2, num3, num4, num5, num6, num7, num8, num9, o,
                    p, q, r, rcvKeyboard, rk, row, row1, row2, row3, row4, row5, s, shift, shuhao,
                    space, t, textScanning, textView, toolbar, u, v, w, wenhao, win, x, y, z);
        }
        // getResourceName resolves the numeric id back to its full "package:type/entry" name, so a
        // missing shift view gives a message ending in "id/shift". If id has no resource entry,
        // Resources.NotFoundException is thrown instead of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resource name. Callers
        // who catch it see the name of the first missing view, and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
