/*
 * Each tab picks one of three loaders by its position argument and runs it with the "restored"
 * query. It fills its grid from the finished list that the loader posts to a main-looper handler.
 * Instances must come from newInstance, because requireArguments throws IllegalStateException when
 * no arguments were set.
 */
package com.example.photorecoveryapp.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.media.AudioLoader;
import app.media.PhotosRestoreAllTask;
import app.media.VideoLoader;

import recovery.photo.adapters.RestAudioAdapter;
import recovery.photo.adapters.RestPhotoAdapter;
import recovery.photo.adapters.RestVideoAdapter;

import java.util.ArrayList;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

/**
 * One tab of RestoredActivity: position 0 lists the restored pictures, 1 the videos and 2 the
 * audio files, each loaded from its restored folder.
 */
public class RestoredFragment extends Fragment {

    /**
     * The layout id given to the Fragment constructor is inflated by the framework, so
     * onViewCreated receives that view.
     */
    public RestoredFragment() {
        super(R.layout.fragment_restored);
    }

    /**
     * Position travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public static RestoredFragment newInstance(int position) {
        RestoredFragment fragment = new RestoredFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final GridView grid = view.findViewById(R.id.gv_restored);
        final int position = requireArguments().getInt("position");
        grid.setNumColumns(position == 2 ? 1 : 3); // audio rows span the width, as in the audio scanner
        Handler handler = new Handler(Looper.getMainLooper()) {
            // Messages that arrive after the fragment detaches, when getContext is null, are
            // dropped, so no adapter is built without a context.
            @Override
            public void handleMessage(Message msg) {
                // Only the finished list (1000) is shown; running counts are not.
                if (msg.what != 1000 || getContext() == null) {
                    return;
                }
                // The list is raw because each loader posts its own element type, and the adapter
                // chosen below must match the loader chosen by the same position.
                ArrayList list = (ArrayList) msg.obj;
                grid.setAdapter(position == 0 ? new RestPhotoAdapter(getContext(), list)
                        : position == 1 ? new RestVideoAdapter(getContext(), list) : new RestAudioAdapter(getContext(), list));
            }
        };
        // For PhotosRestoreAllTask, any first element other than "all" restricts the listing to
        // restored photos, so this array picks that mode.
        String[] restored = {"restored"};
        // Position 0 loads photos, 1 loads videos and any other value loads audio, so position 5
        // would load audio and get a RestAudioAdapter.
        if (position == 0) {
            new PhotosRestoreAllTask(requireActivity(), handler).execute(restored);
        } else if (position == 1) {
            new VideoLoader(requireActivity(), handler).execute(restored);
        } else {
            new AudioLoader(requireActivity(), handler).execute(restored);
        }
    }
}
