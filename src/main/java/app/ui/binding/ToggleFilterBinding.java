package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for a search-and-filter layout: a search field, a results list and four filter
 * ToggleButtons.
 */
public final class ToggleFilterBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvFilters;

  /**
   * Despite the tv prefix, these four filter fields are ToggleButtons, so they carry a checked
   * state and not only text.
   */
  @NonNull
  public final ToggleButton tvFilterAll;

  @NonNull
  public final ToggleButton tvFilterFav;

  @NonNull
  public final ToggleButton tvFilterLocked;

  @NonNull
  public final ToggleButton tvFilterRecent;

  /**
   * Argument order is All, Recent, Fav, Locked, which is not the field order. All four share the
   * ToggleButton type, so a swap compiles silently and wires the wrong filter.
   */
  public ToggleFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFilter, @NonNull EditText edtSearch, @NonNull ImageView ivClose,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llToggleBtns,
      @NonNull ConstraintLayout parentSearch, @NonNull RecyclerView rvSearch,
      @NonNull TextView tvCount, @NonNull TextView tvFilters,
      @NonNull FlexboxLayout tvFiltersCount, @NonNull ToggleButton tvFilterAll,
      @NonNull ToggleButton tvFilterRecent, @NonNull ToggleButton tvFilterFav,
      @NonNull ToggleButton tvFilterLocked, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.edtSearch = edtSearch;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.rvSearch = rvSearch;
    this.tvFilters = tvFilters;
    this.tvFilterAll = tvFilterAll;
    this.tvFilterFav = tvFilterFav;
    this.tvFilterLocked = tvFilterLocked;
    this.tvFilterRecent = tvFilterRecent;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
