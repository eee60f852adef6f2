/*
 * Describes a link action that either jumps to a destination inside the document or opens a URI.
 * The two static factories set the type and only the matching payload field, so the other field
 * stays null. ActionType maps each kind to a fixed int and back.
 */
package cn.norvavio.moffice.pdf.core.action;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

/**
 *
 * PDF Action
 *
 */
public class PdfAction {

	/**
	 *
	 * Action Type
	 *
	 */
	public enum ActionType {
		GoTo (1),
		URI (2);

		private int native_int;

		private ActionType(int val) {
			native_int = val;
		}

		public static final int toInt(ActionType value) {
			return value.native_int;
		}

		/**
		 * Any int other than 1 or 2 gives null.
		 */
		public static final ActionType toType(int value) {
			switch (value) {
			case 1:
				return GoTo;
			case 2:
				return URI;
			default:
				return null;
			}
		}
	}

	private ActionType type;

	private PDFDestination destination;

	private String uri;


	public ActionType getType() {
		return type;
	}

	public String getUri() {
		return uri;
	}

	public PDFDestination getDestination() {
		return destination;
	}

	public static PdfAction ofDestination(PDFDestination destination) {
		PdfAction action = new PdfAction();
		action.type = ActionType.GoTo;
		action.destination = destination;
		return action;
	}

	public static PdfAction ofUri(String uri) {
		PdfAction action = new PdfAction();
		action.type = ActionType.URI;
		action.uri = uri;
		return action;
	}

	@Override
	public String toString() {
		// The text starts with a prefix chosen by type, followed by that type's payload.
		switch (type) {
		case GoTo:
			return "goto " + destination.toString();
		case URI:
			return "uri " + uri;
		default:
			return "Unknown";
		}
	}

}
