/*
 * Graph scene for the session view, with static helpers that build its nodes, pins and edges. Node
 * and edge ids come from two static counters shared by every scene instance. Each node gets a
 * default pin named after it, and createEdge always targets that pin, so edges run from any pin to
 * a node.
 */
package org.renrazo.visminerbase.datastorage.session;

import java.awt.Image;
import java.awt.Point;
import java.util.List;

import org.netbeans.api.visual.vmd.VMDGraphScene;
import org.netbeans.api.visual.vmd.VMDNodeWidget;
import org.netbeans.api.visual.vmd.VMDPinWidget;

public class SessionGraphScene extends VMDGraphScene {

	/**
	 * Post-increment: the first calls return "node1" and "edge1", then "node2" and "edge2"; the
	 * counters are never reset.
	 */
	private static int nodeID = 1;
	private static int edgeID = 1;

	public static String getNextNodeId() {
		return "node" + nodeID++;
	}

	public static String getNextEdgeId() {
		return "edge" + edgeID++;
	}

	public SessionGraphScene() {
		// The view is built in the constructor, so getView can return it from then on.
		this.createView();
	}

	public static VMDNodeWidget createNode(final VMDGraphScene scene, int x,
			int y, Image image, String nodeID, String name, String type,
			List<Image> glyphs) {
		VMDNodeWidget widget = (VMDNodeWidget) scene.addNode(nodeID);
		widget.setPreferredLocation(new Point(x, y));
		widget.setNodeProperties(image, name, type, glyphs);
		// default pin that incoming edges attach to
		scene.addPin(nodeID, nodeID + "#default");
		scene.validate();

		return widget;
	}

	public static VMDPinWidget createPin(VMDGraphScene scene, String nodeID,
			String pinID, Image image, String name, String type) {
		// Only the name is applied; the image and type arguments are not used.
		VMDPinWidget thePin = (VMDPinWidget) scene.addPin(nodeID, pinID);
		thePin.setProperties(name, null);
		scene.validate();

		return thePin;

	}

	public static void createEdge(VMDGraphScene scene, String sourcePinID,
			String targetNodeID) {
		// This shares the counter that AbstractSessionObject draws its session object ids from, so
		// an edge id never equals one of those ids.
		String edgeID = getNextEdgeId();
		scene.addEdge(edgeID);
		scene.setEdgeSource(edgeID, sourcePinID);
		scene.setEdgeTarget(edgeID, targetNodeID + "#default");

		scene.validate();
	}
}
