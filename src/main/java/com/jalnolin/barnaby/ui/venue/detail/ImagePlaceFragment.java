/*
 * Displays a single image in a GlideImageView from a URL that setURL decodes and stores both in a
 * field and in the fragment arguments. onCreateView inflates the layout, and onViewCreated then
 * loads the URL. It prefers the arguments and falls back to the field when there are none.
 */
package com.jalnolin.barnaby.ui.venue.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnolin.barnaby.R;
import com.jalnolin.barnaby.ui.custom.GlideImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Shows one image. setURL must run before the fragment is added: it keeps the URL in the
 * arguments, so a fragment recreated by the pager still shows it.
 */
public class ImagePlaceFragment extends Fragment {

    private static final String ARG_URL = "url";

    private String URL;
    private boolean scale = true;
    private int orientation;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_place, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        GlideImageView imageViewPlace = view.findViewById(R.id.image);
        // If setURL was never called or was given null, there are no arguments and the field is
        // still null, so loadURL receives null.
        imageViewPlace.loadURL(getArguments() != null ? getArguments().getString(ARG_URL) : URL);

    }

    public void setURL(String URL) {
        if (URL == null)
            return;

        try {
            // Percent-escapes are decoded, so a%20b is stored and loaded as "a b"; plus signs also
            // become spaces.
            this.URL = URLDecoder.decode(URL, "utf-8");
        }catch (UnsupportedEncodingException ex){
            // UTF-8 is a charset every Java platform supports, so this fallback, which keeps the
            // raw string, is not expected to run.
            this.URL = URL;
        }
        Bundle arguments = new Bundle();
        arguments.putString(ARG_URL, this.URL);
        setArguments(arguments);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
