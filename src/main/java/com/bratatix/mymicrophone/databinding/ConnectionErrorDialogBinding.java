/*
 * Gives typed access to the connection_error_dialog layout, which has two TextViews and a Button
 * inside a ConstraintLayout root. inflate builds the view tree and hands its root to bind. bind
 * resolves the three children in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first missing id, so it never returns a partial
 * binding.
 */
package com.bratatix.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratatix.mymicrophone.R;

public final class ConnectionErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkNetworkTv;

  @NonNull
  public final TextView noConnectionTv;

  @NonNull
  public final Button okCloseButton;

  private ConnectionErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkNetworkTv, @NonNull TextView noConnectionTv,
      @NonNull Button okCloseButton) {
    this.rootView = rootView;
    this.checkNetworkTv = checkNetworkTv;
    this.noConnectionTv = noConnectionTv;
    this.okCloseButton = okCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from it, while the
    // addView below attaches only when asked; a null parent works only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.connection_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the missing view.
    int id;
    // Any break out of this block skips the return, so control reaches the error path with id
    // still holding the view that was not found; for example, if no_connection_tv is absent, id
    // equals R.id.no_connection_tv and the message names that resource.
    missingId: {
      id = R.id.check_network_tv;
      TextView checkNetworkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkNetworkTv == null) {
        break missingId;
      }

      id = R.id.no_connection_tv;
      TextView noConnectionTv = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionTv == null) {
        break missingId;
      }

      id = R.id.ok_close_button;
      Button okCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (okCloseButton == null) {
        break missingId;
      }

      return new ConnectionErrorDialogBinding((ConstraintLayout) rootView, checkNetworkTv,
          noConnectionTv, okCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
