/*
 * Binds the music screen layout to typed, final fields, one per required view under its root.
 * inflate builds the view tree from the layout and delegates to bind. bind looks each view up by
 * id, in field order, and calls the private constructor only once every view is found. If any id
 * is absent, bind throws an exception naming it, so no partly filled instance ever exists. getRoot
 * returns the root view passed to bind.
 */
package com.brimetor.mymicrophone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brimetor.mymicrophone.R;

/**
 * Created only through inflate or bind, since the constructor is private. The fields stay valid
 * for as long as the instance keeps the view tree alive.
 */
public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView leftRecordDuration;

  @NonNull
  public final ToggleButton libraryButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout musicPlayer;

  @NonNull
  public final RecyclerView musicSongList;

  @NonNull
  public final ImageButton nextSongButton;

  @NonNull
  public final TextView passedRecordDuration;

  @NonNull
  public final ToggleButton playButton;

  @NonNull
  public final ImageButton previousSongButton;

  @NonNull
  public final TextView songName;

  @NonNull
  public final SeekBar songProgress;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Only bind reaches this, and only after every lookup has found its view, so no argument is
   * null.
   */
  private FragmentMusicBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout banner,
      @NonNull ImageButton closeButton, @NonNull TextView leftRecordDuration,
      @NonNull ToggleButton libraryButton, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout musicPlayer, @NonNull RecyclerView musicSongList,
      @NonNull ImageButton nextSongButton, @NonNull TextView passedRecordDuration,
      @NonNull ToggleButton playButton, @NonNull ImageButton previousSongButton,
      @NonNull TextView songName, @NonNull SeekBar songProgress,
      @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeButton = closeButton;
    this.leftRecordDuration = leftRecordDuration;
    this.libraryButton = libraryButton;
    this.linearLayout = linearLayout;
    this.musicPlayer = musicPlayer;
    this.musicSongList = musicSongList;
    this.nextSongButton = nextSongButton;
    this.passedRecordDuration = passedRecordDuration;
    this.playButton = playButton;
    this.previousSongButton = previousSongButton;
    this.songName = songName;
    this.songProgress = songProgress;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent. No layout params come from a container, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater just for layout params, while attaching is done by the
    // explicit addView. Asking to attach with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path finishes in bind, so a missing view fails in the same way as it does for
    // a caller that binds an existing tree.
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before looking it up, so when a lookup returns null and breaks out
    // of this labeled block, id identifies the missing view. Example: if everything up to
    // play_button is found but previous_song_button is absent, id equals R.id.previous_song_button
    // at the exit. The first miss ends the search, so the exception names only that one id.
    missingId: {
      id = R.id.banner;
      // findChildViewById gives null when nothing beneath the root has this id. A view with this
      // id but a different class fails with a ClassCastException at this assignment.
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.left_record_duration;
      TextView leftRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (leftRecordDuration == null) {
        break missingId;
      }

      id = R.id.library_button;
      ToggleButton libraryButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.music_player;
      ConstraintLayout musicPlayer = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayer == null) {
        break missingId;
      }

      id = R.id.music_song_list;
      RecyclerView musicSongList = ViewBindings.findChildViewById(rootView, id);
      if (musicSongList == null) {
        break missingId;
      }

      id = R.id.next_song_button;
      ImageButton nextSongButton = ViewBindings.findChildViewById(rootView, id);
      if (nextSongButton == null) {
        break missingId;
      }

      id = R.id.passed_record_duration;
      TextView passedRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (passedRecordDuration == null) {
        break missingId;
      }

      id = R.id.play_button;
      ToggleButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.previous_song_button;
      ImageButton previousSongButton = ViewBindings.findChildViewById(rootView, id);
      if (previousSongButton == null) {
        break missingId;
      }

      id = R.id.song_name;
      TextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.song_progress;
      // Only located here. Its range, progress and change listener are not set anywhere in this
      // class.
      SeekBar songProgress = ViewBindings.findChildViewById(rootView, id);
      if (songProgress == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Runs only when every lookup above succeeded. The cast of the root to ConstraintLayout
      // throws a ClassCastException if the layout's top view is of another class.
      return new FragmentMusicBinding((ConstraintLayout) rootView, banner, closeButton,
          leftRecordDuration, libraryButton, linearLayout, musicPlayer, musicSongList, nextSongButton,
          passedRecordDuration, playButton, previousSongButton, songName, songProgress, topPanel);
    }
    // Resolves the id kept from the failed step to its full resource name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
