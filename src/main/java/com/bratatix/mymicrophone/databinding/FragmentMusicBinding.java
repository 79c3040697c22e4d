/*
 * Holds typed references to the views of the fragment_music layout so a screen can reach them
 * without repeated lookups. Callers either inflate the layout with inflate, which hands the new
 * root to bind, or pass an existing root straight to bind. bind looks up each child by ID in a
 * fixed order and builds an instance only when all fourteen are found. Otherwise it throws, naming
 * the first ID that is missing. All fields are final and set once, so an instance reflects the
 * view tree as it was when bound.
 */
package com.bratatix.mymicrophone.databinding;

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

import com.bratatix.mymicrophone.R;

public final class FragmentMusicBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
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
   * Private, so instances come only from bind, after every lookup has returned non-null; this is
   * what makes the NonNull annotations on the public fields hold.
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
    // Passes no parent, so the root's layout_ attributes have no parent to build LayoutParams from
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater would otherwise return the
    // parent rather than the new root. Attaching is then done by hand. If attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when attaching was asked for, so bind sees the same tree
    // either way.
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was not
    // found, so the code after the block can report it. Reaching the end of the block means every
    // view was found.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the descendants of rootView, so nested views such as those
      // inside top_panel are found as well.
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
      SeekBar songProgress = ViewBindings.findChildViewById(rootView, id);
      if (songProgress == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; binding a view of another
      // type fails here with a ClassCastException after all lookups succeed.
      return new FragmentMusicBinding((ConstraintLayout) rootView, banner, closeButton,
          leftRecordDuration, libraryButton, linearLayout, musicPlayer, musicSongList,
          nextSongButton, passedRecordDuration, playButton, previousSongButton, songName,
          songProgress, topPanel);
    }
    // Only reached through a break, so id is the first ID in lookup order that was absent; for
    // example, if song_name alone is missing, the ID names song_name even though later views
    // exist.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
