/*
 * Bottom sheet that lists preset durations in a RecyclerView and reports the chosen one.
 * onCreateView inflates time_picker, builds the adapter over defaultValues and disables the set
 * button. A row tap reaches onItemSelected through the adapter's listener; it records the index,
 * moves the checkmark and enables the button. The set button passes the timeInSeconds and
 * defaultValues entries at that index to the callback, if one is registered, and dismisses in
 * every case. The close button dismisses without calling back.
 */
package com.custom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meowingsounds.R;

public class TimerWheel extends BottomSheetDialogFragment {
    private ImageView closeBtn;
    private RecyclerView recyclerView;
    private TimerAdapter timerAdapter;
    private Button setTimerBtn;
    /**
     * -1 means nothing is picked yet; it is the only guard before both arrays are indexed.
     */
    private int selectedPosition = -1;
    /**
     * Labels shown in the list; entry i must describe timeInSeconds[i], and both arrays must keep
     * the same length, 15 each.
     */
    private String[] defaultValues = {
            "5 sec",
            "10 sec",
            "15 sec",
            "20 sec",
            "25 sec",
            "30 sec",
            "45 sec",
            "1 min",
            "2 min",
            "5 min",
            "10 min",
            "20 min",
            "30 min",
            "45 min",
            "1 h",
    };

    /**
     * Seconds for each label at the same index: for example, index 7 is "1 min" and 60, and index
     * 14 is "1 h" and 3600.
     */
    private int[] timeInSeconds = {
            5,
            10,
            15,
            20,
            25,
            30,
            45,
            60,
            120,
            300,
            600,
            1200,
            1800,
            2700,
            3600,
    };
    /**
     * The framework recreates the sheet through the no-argument constructor, after a rotation or
     * a process restore, so the layout manager takes the fragment's own context.
     */
    public TimerWheel() {
    }

    public interface ClickCallbackTimerWheel {
        void TimerWheelSetCommandClicked(int timeInSeconds, String labelTime);
    }
    /**
     * Not restored when the framework recreates the sheet, so after recreation the set button only
     * dismisses until a callback is set again.
     */
    private ClickCallbackTimerWheel clickCallbackTimerWheel;
    public void setClickCallback(ClickCallbackTimerWheel clickCallbackTimerWheel) {
        this.clickCallbackTimerWheel = clickCallbackTimerWheel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_picker, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        setTimerBtn = view.findViewById(R.id.set_timer_button);
        closeBtn = view.findViewById(R.id.close_button);
        // Setup RecyclerView
        setupRecyclerView();
        // Handle Set Timer button click
        setTimerBtn.setOnClickListener(v -> {
            if (selectedPosition != -1) {
                if(clickCallbackTimerWheel != null)
                {
                    // For example, picking the tenth row (index 9) sends 300 and "5 min".
                    clickCallbackTimerWheel.TimerWheelSetCommandClicked(timeInSeconds[selectedPosition], defaultValues[selectedPosition]);
                }
            }
            dismiss();
        });
        closeBtn.setOnClickListener(v -> {dismiss();});
        setTimerBtn.setEnabled(false);
        return view;
    }


    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // this::onItemSelected is the adapter's only route back to the fragment's selection state.
        timerAdapter = new TimerAdapter(defaultValues, this::onItemSelected);
        recyclerView.setAdapter(timerAdapter);
    }

    private void onItemSelected(int position) {
        selectedPosition = position;
        timerAdapter.setSelectedPosition(position);
        setTimerBtn.setEnabled(true);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class TimerAdapter extends RecyclerView.Adapter<TimerViewHolder> {
        private final String[] items;
        private final OnItemClickListener listener;
        /**
         * A copy of the fragment's index, kept here so onBindViewHolder can decide which row shows
         * the checkmark.
         */
        private int selectedPosition = -1;
        TimerAdapter(String[] items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public TimerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.time_picker_row, parent, false);
            return new TimerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TimerViewHolder holder, int position) {
            holder.bind(items[position], position == selectedPosition, listener);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
            // Rebinds every row, so the old checkmark is hidden and the new one shown in a single
            // pass.
            notifyDataSetChanged();
        }
    }

    private static class TimerViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView checkmark;

        TimerViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
            checkmark = itemView.findViewById(R.id.checkmark);
        }

        void bind(String text, boolean isSelected, OnItemClickListener listener) {
            textView.setText(text);
            checkmark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // The position is read at click time instead of being captured at bind, so a recycled
            // holder reports the row it currently shows.
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
