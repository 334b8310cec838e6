/*
 * Shows a list of Place venues as clustered pins on a Google map, with a horizontal, snapping card
 * list kept in step with the selected pin. start passes the venues and a title as intent extras.
 * The map arrives asynchronously, and onMapReady builds the cluster manager and renderer and only
 * then loads the places as cluster items. When the cards come to rest or a pin is tapped, the map
 * zooms to that place, the cards scroll to it and its pin icon changes; tapping a cluster zooms in
 * one level. Each camera move stores the map centre and shows a button that refetches places
 * around it, replacing both the pins and the cards.
 */
package com.jalnolin.barnaby.ui.venue.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.jalnolin.barnaby.R;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.base.BaseActivity;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.manager.TrackerManager;
import com.jalnolin.barnaby.models.Place;
import com.jalnolin.barnaby.ui.home.filter.FilterActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    /**
     * Keys for the intent extras; start writes both of them and onCreate reads them back with the
     * same keys.
     */
    private static String VENUES = "venues";
    private static String TITLE = "name_fr";

    /**
     * The venues are copied into an ArrayList because putParcelableArrayListExtra only accepts
     * that type, which also requires Place to be Parcelable.
     */
    public static void start(Context context, List<Place> venues, String title) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putParcelableArrayListExtra(VENUES, new ArrayList<>(venues));
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    private SupportMapFragment mapFragment;
    private GoogleMap map;
    /**
     * One shared list backs the cards, the cluster items and the scroll listener, so a card
     * position is an index into this list.
     */
    private List<Place> places = new ArrayList<>();
    private MapVenueAdapter placeAdapter;
    private RecyclerView recyclerView;
    private MyClusterRenderer clusterRenderer;
    private ClusterManager<Place> clusterManager;
    @Inject
    ProfileManager profileManager;
    @Inject
    WebserviceRepository webserviceRepository;

    /**
     * Stays null until the first camera change; it decides whether the search-area button is shown
     * and whether a search can run.
     */
    private LatLng centerCamera = null;
    private View tvSearchArea;
    /**
     * Holds the pending place fetch so onDestroy can cancel it before its callback touches views
     * that are gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Requires a launch through start: with no extras, getExtras returns null and this line
        // throws.
        places = getIntent().getExtras().getParcelableArrayList(VENUES);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getExtras().getString(TITLE));

        initView();
        TrackerManager.trackEvent("map_page_views");

        // Must be assigned before the defineVisibility call below; onStart and onCameraChange also
        // use it later.
        tvSearchArea = findViewById(R.id.tvSearchArea);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        findViewById(R.id.rlFilter).setOnClickListener(v -> {
            TrackerManager.trackEvent("map_views_filters_button");
            FilterActivity.start(MapActivity.this, false);
        });
        tvSearchArea.setOnClickListener(view -> getPlacesInThisPosition());

        // centerCamera is still null at this point, so this hides the search button until the map
        // first moves.
        defineVisibility();
    }

    /**
     * Does nothing until a camera centre is known; since only onCameraChange sets it, the map and
     * cluster manager already exist whenever a search runs.
     */
    private void getPlacesInThisPosition() {
        if (centerCamera != null) {
            showProgress();
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the list, clusters and adapter are updated.
            disposables.add(this.webserviceRepository.getPlacesByLocation(this.centerCamera.latitude, this.centerCamera.longitude, 0, 30).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(places -> {
                        // Clears and refills the same list object, because the scroll listener and
                        // the adapter both read this field; the lambda parameter of the same name
                        // shadows it, hence this.places.
                        this.places.clear();
                        hideProgress();
                        this.places.addAll(places);
                        initializeClustersWithPlaces();
                        // Resets the card selection to the first result.
                        placeAdapter.update(this.places, 0, profileManager.getLatestPosition());
                    }, e -> error(e)));
        }
    }

    /**
     * Logs the failure and stops the progress indicator; the current places, pins and cards stay
     * as they were.
     */
    private void error(Throwable e) {
        e.printStackTrace();
        hideProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputes the badge each time the activity returns to the front, for example after
        // FilterActivity is closed.
        initFilterIcon();
        defineVisibility();
    }

    private void defineVisibility() {

        if (centerCamera != null) {
            tvSearchArea.setVisibility(View.VISIBLE);
        } else {
            tvSearchArea.setVisibility(View.GONE);
        }
    }

    private void initFilterIcon() {
        TextView tvNbNotification = findViewById(R.id.tvNbNotification);
        // Example: three active filters show "3" in the badge; zero hides it.
        int nbFilters = this.profileManager.countFilters();
        if (nbFilters > 0) {
            tvNbNotification.setText(nbFilters + "");
            tvNbNotification.setVisibility(View.VISIBLE);
        } else {
            tvNbNotification.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // find fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks for an existing map fragment by tag first, so a recreated activity does not add a
        // second map.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentByTag("mapFragment");
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.child_container, mapFragment, "mapFragment");
            fragmentTransaction.commit();

            // Runs the commit now, so the fragment is already added when getMapAsync is called on
            // it.
            fragmentManager.executePendingTransactions();
        }
        // get map
        mapFragment.getMapAsync(this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(llm);

        placeAdapter = new MapVenueAdapter();
        // The adapter first shows the places from the intent, with index 0 selected.
        placeAdapter.update(places, 0, profileManager.getLatestPosition());
        recyclerView.setAdapter(placeAdapter);

        // Snapping brings one card to rest at a time, so the first completely visible position is
        // the card the user settled on.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = llm.findFirstCompletelyVisibleItemPosition();
                    // The value is -1 when no card is fully visible, for example with an empty
                    // list, and then nothing is selected.
                    if (firstVisiblePosition != -1) {
                        // An offset of 0 recentres the map on the place but keeps the current zoom
                        // level.
                        zoomOnLocationWithMapZoom(places.get(firstVisiblePosition).getPosition(), 0);
                        scrollTo(places.get(firstVisiblePosition));
                        setPinSelected(places.get(firstVisiblePosition));
                    }
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // The renderer has to be on the manager before any items are added, so that single pins
        // get the custom icon.
        clusterManager = new ClusterManager<>(this, map);
        clusterRenderer = new MyClusterRenderer(this, map, clusterManager);
        clusterManager.setRenderer(clusterRenderer);

        this.map.setOnCameraChangeListener(this);
        // The map forwards marker clicks and camera-idle events to the cluster manager, which
        // regroups its pins each time the camera stops.
        this.map.setOnMarkerClickListener(clusterManager);
        this.map.setOnCameraIdleListener(clusterManager);

        clusterManager.setOnClusterItemClickListener(place -> {
            setPinSelected(place);
            zoomOnLocationWithMapZoom(place.getPosition(), 0);
            scrollTo(place);
            // Returning true marks the click as handled, so the map's default marker-click
            // behaviour does not run.
            return true;
        });

        clusterManager.setOnClusterClickListener(cluster -> {
            // Zooms in one level on the cluster centre, for example from zoom 12 to 13, and
            // reclusters so the group splits apart.
            zoomOnLocationWithMapZoom(cluster.getPosition(), +1);
            clusterManager.cluster();
            return true;
        });


        // The my-location layer is enabled only when fine or coarse location is already granted;
        // without either, setMyLocationEnabled throws a SecurityException. No permission is
        // requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            this.map.setMyLocationEnabled(true);
        }

        // Loads the places from the intent, which could not be clustered before the manager
        // existed.
        initializeClustersWithPlaces();
    }


    private void setPinSelected(Place place) {
        // Cards can be scrolled before the map is ready; there is no pin to select yet.
        if (clusterRenderer == null) {
            return;
        }

        // Restores the plain icon on the previously selected pin; any exception is only logged, so
        // the new selection still goes ahead.
        if (clusterRenderer.markerSel != null) {
            try {
                clusterRenderer.markerSel.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_unselected));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyClusterRenderer renderer = (MyClusterRenderer) clusterManager.getRenderer();

        // The result is null when the place is drawn inside a cluster rather than as its own pin,
        // and then no pin is marked as selected.
        Marker marker = renderer.getMarker(place);

        if (marker != null) {
            ClusterItem item = renderer.getClusterItem(marker);
            if (item != null) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_selected));
                clusterRenderer.markerSel = marker;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a fetch that is still running, so its callback cannot update this activity after
        // it is destroyed.
        disposables.dispose();
        // the map may never have been ready
        if (clusterRenderer != null) {
            clusterRenderer.markerSel = null;
        }
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
        // If the map never became ready, map is null and clear throws; the empty catch absorbs
        // that.
        try {
            map.clear();
        } catch (Exception e) {

        }
        map = null;
    }

    private void scrollTo(Place place) {
        // Depends on Place equality. For example, a tap on the pin of the third place gives index
        // 2, and the adapter marks card 2 while the list jumps to it.
        int index = places.indexOf(place);
        placeAdapter.update(places, index, profileManager.getLatestPosition());
        recyclerView.scrollToPosition(index);
    }

    /**
     * Needs clusterManager, so this runs only after onMapReady. cluster() and the camera fit run
     * once, after the last item is added. An empty list clears the items and the pins drawn.
     */
    private void initializeClustersWithPlaces() {
        clusterManager.clearItems();
        if (this.places.isEmpty()) {
            clusterManager.cluster();
        }
        for (int i = 0; i < this.places.size(); i++) {
            clusterManager.addItem(this.places.get(i));
            if (i == this.places.size() - 1) {
                this.clusterManager.cluster();

                // Built from the items the algorithm now holds. The branch runs only after the
                // last item is added, so the list is never empty here.
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (clusterManager.getAlgorithm().getItems().size() > 0) {
                    for (Place place : clusterManager.getAlgorithm().getItems()) {
                        builder.include(place.getPosition());
                    }

                    // Pads the bounds by 20 × 0.0001 = 0.002 degrees on each side; the 0 passed
                    // here means no extra pixel padding.
                    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(getBoundsWithPadding(builder, 20), 0);
                    // The fit is deferred to the map-loaded callback because newLatLngBounds needs
                    // a map that has its size. Setting the callback again replaces the earlier
                    // one.
                    map.setOnMapLoadedCallback(() -> map.animateCamera(cameraUpdate));
                }
            }
        }
    }

    private LatLngBounds getBoundsWithPadding(LatLngBounds.Builder builder, int padding) {
        LatLngBounds bounds = builder.build();

        // Example: with padding 20, a northeast corner at (48.860, 2.350) becomes (48.862, 2.352),
        // and the southwest corner moves the same amount the other way.
        double addressOffset = padding * .0001;

        LatLng ne = new LatLng(bounds.northeast.latitude + addressOffset, bounds.northeast.longitude + addressOffset);
        LatLng sw = new LatLng(bounds.southwest.latitude - addressOffset, bounds.southwest.longitude - addressOffset);

        // Adding the two shifted corners to the same builder grows the bounds built earlier
        // outward on every side.
        builder.include(ne);
        builder.include(sw);

        return builder.build();
    }

    private void zoomOnLocationWithMapZoom(LatLng latLng, float offsetZoom) {
        if (latLng != null) {
            if (map != null) {
                CameraPosition cameraPosition = map.getCameraPosition();
                // The new zoom is the current zoom plus the offset, for example 14 + 1 = 15 for a
                // cluster tap, or unchanged with 0.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraPosition.zoom + offsetZoom));
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs on every camera move, including the animations started by this class, so after any
        // move the search button appears for the new centre.
        this.centerCamera = cameraPosition.target;
        defineVisibility();
    }

    /**
     * Draws every single place and every cluster with the unselected pin icon, and tracks the
     * selected marker in markerSel, which the outer activity writes and clears directly.
     */
    public class MyClusterRenderer extends DefaultClusterRenderer<Place> {

        private BitmapDescriptor marker_sel;
        /**
         * The one marker currently showing the selected icon, or null; setPinSelected replaces it,
         * and clustering clears it.
         */
        private Marker markerSel = null;
        private BitmapDescriptor cluster_i = BitmapDescriptorFactory.fromResource(R.drawable.pin_unselected);
        private BitmapDescriptor marker = BitmapDescriptorFactory.fromResource(R.drawable.pin_unselected);

        MyClusterRenderer(Context context, GoogleMap map, ClusterManager<Place> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(Place item, MarkerOptions markerOptions) {
            // Every single pin starts unselected; setPinSelected changes the icon afterwards.
            markerOptions.icon(marker);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<Place> cluster, MarkerOptions markerOptions) {
            // The parent sets its numbered bubble, so the pin icon is set after it.
            super.onBeforeClusterRendered(cluster, markerOptions);
            markerOptions.icon(cluster_i);

            // If the selected place has been absorbed into this cluster, its old marker gets the
            // plain icon back and the selection is dropped, so no selection outlives its marker.
            if (markerSel != null && cluster.getItems().contains(this.getClusterItem(this.markerSel))) {
                markerSel.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_unselected));
                markerSel = null;
            }
        }
    }
}
