/*
 * Loads the yes/no nodes of the symptom named by the "symptomId" extra, fills the header from the
 * first node and shows that node's question. Each Yes or No tap passes the current node's next id
 * to follow. follow searches the loaded nodes for that id. A match becomes the new question. A
 * miss is looked up as a sickness id and shown as the final answer, with both buttons hidden.
 */
package com.welviro.doctordiagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Walks a symptom's yes/no nodes; an answer that names no node of the symptom names a sickness.
 */
public class DiagramDrawer extends SupraActivity {
	private ArrayList<SymptomNode> nodes;
	/**
	 * Set only through showNode, so onClick reads the node whose question is on screen.
	 */
	private SymptomNode current;
	private TextView question;
	private TextView details;
	private Button yesButton;
	private Button noButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagram);

		nodes = new DiagnoseDatabase(this).getSymptomNodes(getIntent()
				.getStringExtra("symptomId"));
		// Only the first node carries the symptom's own fields.
		SymptomNode first = nodes.get(0);
		((TextView) findViewById(R.id.tvSubtitle)).setText(first.getName());
		((TextView) findViewById(R.id.tvDescription)).setText(first.getDescription());
		((TextView) findViewById(R.id.tvSex)).setText("Sex: " + first.getSex());
		((TextView) findViewById(R.id.tvAge)).setText("Age: " + first.getAge());

		question = (TextView) findViewById(R.id.tvQuestion);
		details = (TextView) findViewById(R.id.tvDetails);
		yesButton = (Button) findViewById(R.id.btnYes);
		noButton = (Button) findViewById(R.id.btnNo);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		showNode(first);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnYes) {
			follow(current.getNextYes());
		} else if (v.getId() == R.id.btnNo) {
			follow(current.getNextNo());
		} else {
			super.onClick(v);
		}
	}

	private void showNode(SymptomNode node) {
		current = node;
		question.setText(node.getNodeText());
	}

	/**
	 * Linear scan of this symptom's nodes; the first node with a matching id wins.
	 */
	private void follow(int next) {
		for (SymptomNode node : nodes) {
			if (node.getNodeId() == next) {
				showNode(node);
				return;
			}
		}
		// The id is not a node of this symptom, so it is treated as a sickness id.
		Map<String, String> sickness = new DiagnoseDatabase(this)
				.getSicknessDetails(String.valueOf(next));
		// An empty map means no sickness has that id either, so a fixed message stands in for the
		// answer.
		if (sickness.isEmpty()) {
			question.setText("No sickness matched your answers.");
		} else {
			question.setText(sickness.get("SicknessName"));
			details.setText(sickness.get("SicknessDetails"));
		}
		// Hiding both buttons ends the walk. Otherwise a tap would follow again from the last node
		// shown.
		yesButton.setVisibility(View.GONE);
		noButton.setVisibility(View.GONE);
	}
}
