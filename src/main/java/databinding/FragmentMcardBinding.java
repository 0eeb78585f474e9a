/*
 * Binds a ScrollView root holding five SimpleHtmlInfoView items and one separator. inflate builds
 * the tree and hands it to bind. bind looks up the six ids in order, then either builds the
 * binding or throws NullPointerException naming the first missing id. Unlike the course and map
 * bindings, there is no parentless inflate overload.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.evdatra.views.SimpleHtmlInfoView;

/** Binding of layout fragment_mcard. */
public final class FragmentMcardBinding implements ViewBinding {
  /**
   * The root is not searched by id but cast in bind, so the layout's top element must be a
   * ScrollView.
   */
  @NonNull private final ScrollView rootView;
  @NonNull public final SimpleHtmlInfoView statusInfo;
  @NonNull public final SimpleHtmlInfoView revokeCard;
  @NonNull public final SimpleHtmlInfoView openMCitizen;
  @NonNull public final SimpleHtmlInfoView qrCode;
  @NonNull public final SimpleHtmlInfoView verificationCode;
  /**
   * Typed as plain View, so any element class with this id satisfies bind.
   */
  @NonNull public final View revokeCardSeparator;

  private FragmentMcardBinding(@NonNull ScrollView rootView, @NonNull SimpleHtmlInfoView statusInfo, @NonNull SimpleHtmlInfoView revokeCard, @NonNull SimpleHtmlInfoView openMCitizen, @NonNull SimpleHtmlInfoView qrCode, @NonNull SimpleHtmlInfoView verificationCode, @NonNull View revokeCardSeparator) {
    this.rootView = rootView;
    this.statusInfo = statusInfo;
    this.revokeCard = revokeCard;
    this.openMCitizen = openMCitizen;
    this.qrCode = qrCode;
    this.verificationCode = verificationCode;
    this.revokeCardSeparator = revokeCardSeparator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. Callers that want no parent pass null and
   * false.
   */
  @NonNull
  public static FragmentMcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the failing id to the throw below.
    missingId: {
      id = R.id.statusInfo;
      SimpleHtmlInfoView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }
      id = R.id.revokeCard;
      SimpleHtmlInfoView revokeCard = ViewBindings.findChildViewById(rootView, id);
      if (revokeCard == null) {
        break missingId;
      }
      id = R.id.openMCitizen;
      SimpleHtmlInfoView openMCitizen = ViewBindings.findChildViewById(rootView, id);
      if (openMCitizen == null) {
        break missingId;
      }
      id = R.id.qrCode;
      SimpleHtmlInfoView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }
      id = R.id.verificationCode;
      SimpleHtmlInfoView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }
      id = R.id.revokeCardSeparator;
      View revokeCardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (revokeCardSeparator == null) {
        break missingId;
      }
      // Built only after all six lookups succeed; a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentMcardBinding((ScrollView) rootView, statusInfo, revokeCard, openMCitizen, qrCode, verificationCode, revokeCardSeparator);
    }
    // Reached only through a break, and getResourceName gives the readable name of the id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
