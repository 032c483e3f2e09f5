/*
 * Feeds a RecyclerView with rows built from a list of NumberRowPair items plus a starting number.
 * getItemViewType picks the layout from the position alone. onCreateViewHolder inflates the layout
 * for that type. onBindViewHolder then reads the holder's type to decide which box shows the row's
 * second number and which shows a question mark.
 */
package com.elvatra.mathpath.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatra.mathpath.R;
import com.elvatra.mathpath.models.NumberRowPair;

import java.util.ArrayList;
import java.util.List;

public class TestingAdapter extends RecyclerView.Adapter<TestingAdapter.TextViewHolder> {

    /**
     * The constructor replaces this with the list it is given, which is kept rather than copied; a
     * null list makes getItemCount report zero rows.
     */
    List<NumberRowPair> mList = new ArrayList<>();

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder both
     * branch on these same values.
     */
    public static final int LAYOUT_START_ITEM = 0;
    public static final int LAYOUT_RIGHT_ITEM = 1;
    public static final int LAYOUT_LEFT_ITEM = 2;


    /**
     * Shown in the row at position 0 in place of the pair's second number.
     */
    private int mStartingNumber;

    public TestingAdapter(List<NumberRowPair> list, int startingNumber){
        this.mList = list;
        mStartingNumber = startingNumber;
    }

    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //decides what layout to use
        int layout;
        // Any type other than the three constants throws, so each new type needs a layout case
        // here.
        switch (viewType) {
            case LAYOUT_RIGHT_ITEM: layout = R.layout.right_list_item; break;
            case LAYOUT_LEFT_ITEM: layout = R.layout.left_list_item; break;
            case LAYOUT_START_ITEM: layout = R.layout.starting_list_item; break;
            default: throw new IllegalArgumentException("Invalid view type, value of "+viewType);
        }

        //creates the view and the holder, returns it
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new TextViewHolder(v);

    }

    /**
     * The list item at the same position supplies the number. Left rows show it first with a
     * question mark second, right rows swap the two, and the start row writes only the first box.
     */
    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {

        //check the second number in the row.
        int rowNumber = mList.get(position).getSecondNumber();

        //bind the left/right list item
        if (holder.getItemViewType() == LAYOUT_LEFT_ITEM){
            holder.mFirstBox.setText(String.valueOf(rowNumber));
            holder.mSecondBox.setText("?");
        }
        else if (holder.getItemViewType() == LAYOUT_RIGHT_ITEM){
            holder.mFirstBox.setText("?");
            holder.mSecondBox.setText(String.valueOf(rowNumber));
        }
        else {
            //set the first starting number.
            holder.mFirstBox.setText(String.valueOf(mStartingNumber));
        }
    }


    @Override
    public int getItemCount() {
        if (mList == null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, positions 1 and 3 give LAYOUT_RIGHT_ITEM and positions 2 and 4 give
        // LAYOUT_LEFT_ITEM, so rows alternate sides after the start row.
        if (position == 0){
            return LAYOUT_START_ITEM;
        }
        if (position > 0 && position % 2 != 0){
            return LAYOUT_RIGHT_ITEM;
        }
        return LAYOUT_LEFT_ITEM;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder{

        private TextView mFirstBox;
        private TextView mSecondBox;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);

            mFirstBox = itemView.findViewById(R.id.first_box);
            mSecondBox = itemView.findViewById(R.id.second_box);
        }

    }
}
