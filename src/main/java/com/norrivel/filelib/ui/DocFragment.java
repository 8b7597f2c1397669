/*
 * Shows the documents of one file type as a list, or an empty view when there are none, and
 * reports a tapped document to its host. The FileType goes into the arguments bundle in
 * newInstance and is read back in onCreate. The host must implement OnFragmentInteractionListener,
 * or attaching fails. The list stays hidden until the host pushes documents through setDocuments,
 * which only takes effect once the view exists.
 */
package com.norrivel.filelib.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrivel.filelib.FileType;
import com.norrivel.filelib.R;
import com.norrivel.filelib.adapter.BaseAdapter;
import com.norrivel.filelib.adapter.FileListAdapter;
import com.norrivel.filelib.bean.Document;

import java.util.ArrayList;
import java.util.List;

public class DocFragment extends Fragment {
	public static final String ARG_PARAM1 = "param1";
	/**
	 * Read from the arguments in onCreate; it stays null when the fragment was built without
	 * newInstance.
	 */
	public FileType fileType;
	public TextView emptyView;

	public OnFragmentInteractionListener listener;
	public RecyclerView rv;
	public FileListAdapter adapter;
	/**
	 * The adapter is given this list, so setDocuments refills it in place rather than replacing
	 * it.
	 */
	public List<Document> documents = new ArrayList<Document>();

	private void initViews(View view) {
		rv = (RecyclerView) view.findViewById(R.id.recyclerview);
		emptyView = view.findViewById(R.id.empty_view);
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Hidden until setDocuments receives a non-empty list.
		rv.setVisibility(View.GONE);

	}

	public static DocFragment newInstance(FileType fileType) {
		DocFragment fragment = new DocFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_PARAM1, fileType);
		fragment.setArguments(args);
		return fragment;
	}

	public FileType getFileType()
	{
		return fileType;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnFragmentInteractionListener) {
			listener = (OnFragmentInteractionListener) context;
		} else {
			// Attaching to a host that cannot receive picks fails at once rather than dropping
			// clicks later.
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fileType = getArguments().getParcelable(ARG_PARAM1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_doc, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so notifyDocumentSelected does nothing after the fragment leaves its host.
		listener = null;
	}

	public interface OnFragmentInteractionListener {
		void onDocumentPicked(Document document);
	}

	public void notifyDocumentSelected(Document document) {
		if (listener != null) {
			listener.onDocumentPicked(document);
		}
	}

	public void setDocuments(List<Document> documents) {
		// Before onCreateView, rv and emptyView are not set, so the call is ignored and the
		// documents are dropped.
		if (getView() == null) {
			return;
		}

		if (documents.size() > 0) {
			this.documents.clear();
			this.documents.addAll(documents);

			rv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The adapter is made on the first non-empty call and reused after that.
			adapter  = (FileListAdapter)rv.getAdapter();
			if (adapter == null)
			{
				adapter = new FileListAdapter(getActivity(),
						R.layout.item_file_list, this.documents);
				rv.setAdapter(adapter);
			}
			else
			{
				adapter.setData(this.documents);
				adapter.notifyDataSetChanged();
			}
			// Set again on each call; the click position indexes this.documents, whose order
			// matches the adapter's rows.
			adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener(){

				@Override
				public void setOnClickListener(View view, int postion) {
					notifyDocumentSelected(DocFragment.this.documents.get(postion));
				}

				@Override
				public void setOnLongClickListener(View view, int postion) {

				}
			});
		} else {
			// An empty list only swaps visibility; the previous contents of this.documents are
			// kept.
			rv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
