/*
 * Builds the six-item home grid and opens the screen whose index matches the tapped item. onCreate
 * fills mainActivityModels from a title array and hands it to DashBoardAdaptor on a two-column
 * RecyclerView. It then attaches a RecyclerTouchListener, whose GestureDetector reports completed
 * taps with their adapter position. That position indexes screens, so the titles and screens must
 * keep the same length and order.
 */
package com.cysaria;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cysaria.apaptors.DashBoardAdaptor;
import com.cysaria.interfaces.ClickListener;
import com.cysaria.models.MainActivityModel;
import com.cysaria.ui.Ebidding;
import com.cysaria.ui.FormsList;
import com.cysaria.ui.MockTests;
import com.cysaria.ui.PhotosActivity;
import com.cysaria.ui.UpdateProfile;
import com.cysaria.ui.VideosActivity;

import java.util.ArrayList;
import java.util.List;

/** Dashboard: one grid item per module, a tap opens its screen. */
public class MainActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate; entry i holds titles[i] and is shown at adapter position i.
     */
    private final List<MainActivityModel> mainActivityModels = new ArrayList<>();
    /** The screen each item opens, in the order of mainActivityModels. */
    private final Class<?>[] screens = {FormsList.class, MockTests.class, PhotosActivity.class,
            VideosActivity.class, Ebidding.class, UpdateProfile.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById below, which looks up the grid in this layout.
        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from API 21, and the draws-system-bar-backgrounds flag is
        // needed for the window to paint the bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        // The index order here is the mapping to screens: 0 Forms goes to FormsList, on through 5
        // Update Profile to UpdateProfile.
        String[] titles = {"Forms", "Mock Tests", "Photos", "Videos", "E-Bidding", "Update Profile"};
        for (int i = 0; i < titles.length; i++) {
            // The stored number is one-based (1 to 6) while positions are zero-based; every item
            // uses the same place_holder image.
            mainActivityModels.add(new MainActivityModel(titles[i], R.drawable.place_holder, i + 1));
        }
        RecyclerView recyclerViewDashBoard = findViewById(R.id.recyclerViewDashBoard);
        recyclerViewDashBoard.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewDashBoard.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDashBoard.setAdapter(new DashBoardAdaptor(this, mainActivityModels));
        recyclerViewDashBoard.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewDashBoard, new ClickListener() {
            @Override
            public void onClick(View view, int i) {
                // Example: the third cell has position 2, which opens PhotosActivity. The
                // activity's own startActivity runs the intent; the application context only
                // supplies the package.
                startActivity(new Intent(getApplicationContext(), screens[i]));
            }

            @Override
            public void onLongClick(View view, int i) {
            }
        }));
    }

    /** Hands taps and long presses on the dashboard's items to a ClickListener with their position. */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the up
                    // event that ends a tap, which onInterceptTouchEvent treats as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A press over empty grid space finds no child and reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The child test runs first, so events with no item under them are never fed to the
            // detector.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never claiming the gesture leaves scrolling to the RecyclerView, so the onTouchEvent
            // below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
