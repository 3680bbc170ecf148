/*
 * Feeds an expandable list in which each category is a group row and its subcategories are
 * checkbox child rows. Each child's checked state lives in a boolean array per group, kept in
 * moChildCheckStates and keyed by group position, so recycled views can restore it. Checking a
 * child appends its id to the comma-separated text of the TextView passed to the constructor, and
 * unchecking removes that id again. Each group row shows an up or down arrow according to its
 * expansion. Clicks on the arrow go to the caller's listener, which reads the group position and
 * expansion state from the arrow's tag.
 */
package cctv.araanto.care.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cctv.araanto.care.Model.CategoryDO;
import cctv.araanto.care.Model.SubCategories;
import cctv.araanto.care.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFilterAdapter extends BaseExpandableListAdapter
{
    private ArrayList<CategoryDO> moCategoryList;
    private HashMap<String, ArrayList<SubCategories>> moSubcategoryList;
    /**
     * Maps a group position to an array holding one flag per child of that group. The array is
     * created the first time any child of the group is bound and is sized to the child count at
     * that moment. Because the state is kept here and not in the CheckBox, it survives view
     * recycling.
     */
    private HashMap<Integer, boolean[]> moChildCheckStates;
    private Context moContext;
    View.OnClickListener moImageOnClickListener;
    /**
     * Shared with the caller, this view's text is the running selection, for example "12,7" after
     * checking id 12 and then id 7.
     */
    TextView tvCategoryId;

    public CategoryFilterAdapter(Context loContext, ArrayList<CategoryDO> laoCategoryDOList, HashMap<String, ArrayList<SubCategories>> laoSubcategoryListDOHashMap, View.OnClickListener loImageOnClickListener, TextView tvCategoryId)
    {
        moContext = loContext;
        moCategoryList = laoCategoryDOList;
        moSubcategoryList = laoSubcategoryListDOHashMap;
        moImageOnClickListener = loImageOnClickListener;
        this.tvCategoryId = tvCategoryId;
        moChildCheckStates = new HashMap<Integer, boolean[]>();
    }


    @Override
    public Object getChild(int lnGroupPosition, int lnChildPosition)
    {
        // Children are read from the category's own subcategory list, so the positions here must
        // match getChildrenCount for the same group.
        return moCategoryList.get(lnGroupPosition).getSubCategories().get(lnChildPosition);
    }

    @Override
    public long getChildId(int lnGroupPosition, int lnChildPosition)
    {
        // The id is the child position, which is unique only within its group; hasStableIds
        // reports false to match.
        return lnChildPosition;
    }

    @Override
    public View getChildView(final int lnGroupPosition, final int lnChildPosition, boolean isLastChild,
                             View loConvertView, ViewGroup parent)
    {

        final SubCategories loChildInfo = (SubCategories) getChild(lnGroupPosition, lnChildPosition);
        ChildHolder loChildHolder;
        // ViewHolder pattern: the views are inflated and looked up once, then the holder is reused
        // through the view's tag.
        if (loConvertView == null)
        {
            loConvertView = LayoutInflater.from(moContext).inflate(R.layout.product_filter_sub_category, null);
            loChildHolder = new ChildHolder();
            loChildHolder.checkBox = loConvertView
                    .findViewById(R.id.chk_sub_category);
            loChildHolder.tvSubCategoryId = loConvertView.findViewById(R.id.tv_sub_category_id);
            loConvertView.setTag(loChildHolder);
        } else
        {
            loChildHolder = (ChildHolder) loConvertView.getTag();
        }
        loChildHolder.checkBox.setText(loChildInfo.getName().trim());

        // Clear the listener before setChecked() so a recycled view
        // doesn't fire the listener of the row it was previously bound to.
        loChildHolder.checkBox.setOnCheckedChangeListener(null);

        // A group that already has an array restores this child's flag from it.
        if (moChildCheckStates.containsKey(lnGroupPosition))
        {
            boolean[] getChecked = moChildCheckStates.get(lnGroupPosition);
            loChildHolder.checkBox.setChecked(getChecked[lnChildPosition]);
        } else
        {
            // create a new array that will store checkbox checked states for these new children. Init to false
            boolean[] getChecked = new boolean[getChildrenCount(lnGroupPosition)];
            moChildCheckStates.put(lnGroupPosition, getChecked); // save it in our array
            // set this child's checkbox to false
            loChildHolder.checkBox.setChecked(false);
        }

        loChildHolder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean loIsChecked)
                    {
                        // Long.valueOf parses the string id, so a non-numeric id throws
                        // NumberFormatException here. Only ids above zero are added to the text,
                        // but the checked flag below is stored either way.
                        Long lnSubCategoryId = Long.valueOf(loChildInfo.getId());
                        if (loIsChecked)
                        {
                            if(lnSubCategoryId > 0) {

                                // An empty text takes the bare id and later ids get a comma before
                                // them. For example, checking "5" on empty text gives "5", then
                                // checking "9" gives "5,9".
                                if(TextUtils.isEmpty(tvCategoryId.getText())){
                                    tvCategoryId.setText(loChildInfo.getId());
                                }
                                else{
                                    tvCategoryId.setText(tvCategoryId.getText()+","+loChildInfo.getId());
                                }
                            }
                            boolean getChecked[] = moChildCheckStates
                                    .get(lnGroupPosition);
                            getChecked[lnChildPosition] = loIsChecked;
                            moChildCheckStates.put(lnGroupPosition, getChecked);
                        }
                        else
                        {
                            // Unchecking splits the text on commas, removes the first entry equal
                            // to this id and joins the rest. "5,9,5" minus "5" gives "9,5". An
                            // empty text splits to [""], so nothing matches and the text stays
                            // empty.
                            String lsRemoveTxt = loChildInfo.getId();
                            String lsCategoryId = tvCategoryId.getText().toString();
                            String[] lsArryOfCatsToBeUpdated = lsCategoryId.split(",");
                            List<String> loListToupdateCatId = new ArrayList<String>(Arrays.asList(lsArryOfCatsToBeUpdated));
                            loListToupdateCatId.remove(lsRemoveTxt);
                            tvCategoryId.setText(TextUtils.join(",", loListToupdateCatId));
                            boolean getChecked[] = moChildCheckStates
                                    .get(lnGroupPosition);
                            getChecked[lnChildPosition] = loIsChecked;
                            moChildCheckStates.put(lnGroupPosition, getChecked);
                        }
                    }
                });
        return loConvertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return moCategoryList.get(groupPosition).getSubCategories().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return moCategoryList.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return moCategoryList.size();
    }


    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }


    @Override
    public View getGroupView(int lnGroupPosition, boolean loIsExpanded, View loConvertView,
                             ViewGroup parent)
    {
        GroupHolder loGroupHolder;
        CategoryDO loGroup = (CategoryDO) getGroup(lnGroupPosition);
        if (loConvertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) moContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loConvertView = infalInflater.inflate(R.layout.product_filter_parent_category,
                    null);
            loGroupHolder = new GroupHolder();
            loGroupHolder.tvPatentCategoryName = loConvertView
                    .findViewById(R.id.tv_patent_category_name);
            loGroupHolder.ivParentCategoryImage = loConvertView
                    .findViewById(R.id.iv_parent_category_image);
            loConvertView.setTag(loGroupHolder);
        } else
        {
            loGroupHolder = (GroupHolder) loConvertView.getTag();
        }

        // The group name is trimmed before display, as the child labels are.
        loGroupHolder.tvPatentCategoryName.setText(loGroup.getName().trim());

        if (loIsExpanded)
        {
            loGroupHolder.ivParentCategoryImage
                    .setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }
        else
        {
            loGroupHolder.ivParentCategoryImage
                    .setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        }
        // A new map is built on every bind, so the shared click listener always sees this row's
        // current position and expansion state under the keys "groupPosition" and "isExpanded".
        Map<String, Object> laoMap = new HashMap<>();
        laoMap.put("groupPosition", lnGroupPosition);
        laoMap.put("isExpanded", loIsExpanded);
        loGroupHolder.ivParentCategoryImage.setTag(laoMap);
        loGroupHolder.ivParentCategoryImage.setOnClickListener(moImageOnClickListener);
        return loConvertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child rows are not selectable list items, so changes come only through the CheckBox
        // listener.
        return false;
    }


    /**
     * Caches the group row's views so that findViewById runs only when a row is inflated.
     */
    class GroupHolder
    {
        TextView tvPatentCategoryName;
        ImageView ivParentCategoryImage;


    }

    /**
     * Caches the child row's views between binds.
     */
    class ChildHolder
    {
        CheckBox checkBox;
        TextView tvSubCategoryId;


    }

}
