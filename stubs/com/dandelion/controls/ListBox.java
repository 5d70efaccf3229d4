// Stand-in for the missing com.dandelion framework: a list of IView cells, with optional sections.
package com.dandelion.controls;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.model.IViewModel;

/**
 * A ListView whose rows are cells of the class given to setCellViewTypes (or the item's
 * IViewModel.getViewClass() when none is given), made with their (Context) constructor and bound
 * with IView.bind(item). An IListBoxSectionDataSource item is shown as a header row followed by
 * one cell per element of its getItems().
 */
public class ListBox extends FrameLayout {
	private ListView listView;
	private Class<?>[] cellTypes = new Class<?>[0];
	private OnListBoxItemClickListener listener;
	// Top-level items, the flattened rows (a Header or an element) and where each item starts.
	private ArrayList<Object> items = new ArrayList<Object>();
	private ArrayList<Object> rows = new ArrayList<Object>();
	private ArrayList<Integer> starts = new ArrayList<Integer>();
	private Adapter adapter = new Adapter();

	public ListBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object row = rows.get(position);
				if (listener != null && !(row instanceof Header)) {
					listener.onItemClick(ListBox.this, row);
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCellViewTypes(Class<?>... types) {
		cellTypes = types;
		adapter.notifyDataSetChanged();
	}

	/** Shows a copy of items (and of each section's elements). */
	public void setItems(List<?> list) {
		items = new ArrayList<Object>();
		rows = new ArrayList<Object>();
		starts = new ArrayList<Integer>();
		if (list != null) {
			items.addAll(list);
		}
		for (Object item : items) {
			starts.add(rows.size());
			if (item instanceof IListBoxSectionDataSource) {
				IListBoxSectionDataSource section = (IListBoxSectionDataSource) item;
				if (section.getTitle() != null) {
					rows.add(new Header(String.valueOf(section.getTitle())));
				}
				if (section.getItems() != null) {
					rows.addAll(section.getItems());
				}
			} else {
				rows.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** The top-level items given to setItems. */
	public List<?> getItems() {
		return items;
	}

	/** Binds every row again. */
	public void bind() {
		adapter.notifyDataSetChanged();
	}

	/** Scrolls so that section (a top-level item) is at the top. */
	public void scrollToSection(Object section) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == section) {
				listView.setSelection(starts.get(i));
				return;
			}
		}
	}

	public void setOnItemClickListener(OnListBoxItemClickListener listener) {
		this.listener = listener;
	}

	private Class<?> cellType(Object item) {
		if (cellTypes.length > 0) {
			return cellTypes[0];
		}
		return ((IViewModel) item).getViewClass();
	}

	private static class Header {
		String title;

		Header(String title) {
			this.title = title;
		}
	}

	private class Adapter extends BaseAdapter {
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return rows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return rows.get(position) instanceof Header ? 0 : 1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return !(rows.get(position) instanceof Header);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object row = rows.get(position);
			if (row instanceof Header) {
				TextView header = convertView instanceof TextView ? (TextView) convertView : newHeader();
				header.setText(((Header) row).title);
				return header;
			}
			Class<?> type = cellType(row);
			View cell = convertView;
			if (cell == null || cell.getClass() != type) {
				try {
					cell = (View) type.getConstructor(Context.class).newInstance(getContext());
				} catch (Exception e) {
					throw new RuntimeException("Cannot create cell " + type, e);
				}
				cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			}
			((IView) cell).bind(row);
			return cell;
		}

		private TextView newHeader() {
			TextView header = new TextView(getContext());
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			header.setPadding(2 * pad, pad / 2, pad, pad / 2);
			header.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
			header.setTextColor(Color.DKGRAY);
			return header;
		}
	}
}
