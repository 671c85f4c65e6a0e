/*
 * Keeps the game's forms as a keyed list and a stack of active forms, with a single shared
 * instance. readFrom loads all forms, then the starting form id, enters that form and makes it the
 * only stack entry. Form changes are queued in nextForm by prepareForm or restorePrevious and take
 * effect at the start of the next switchTo, which exits the old form, enters the new one and
 * replaces the whole stack. pushForm and popForm layer forms on top, and both render and switchTo
 * process the forms below the top with GlobalConfig visibility off and the top one with it on.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Form Manager
 */

public class FormManager extends KeyedList {

	private static FormManager INSTANCE = new FormManager();

	/**
	 * currentForm is the base form entered last; nextForm, when set, is swapped in by the next
	 * switchTo; previousForm is the form that swap replaced.
	 */
	public Form currentForm;
	public Form nextForm;
	public Form previousForm;
	public Vector formStack = new Vector();

	public static FormManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Only queues the form; onExit and onEnter run later, inside switchTo.
	 */
	public void prepareForm(int formId) {
		this.nextForm = (Form) get(formId);
	}

	@Override
	public void readFrom(DataReader reader) {

		int formCount = reader.readShort();
		for (int i = 0; i < formCount; i++) {
			Form nextForm = new Form();
			System.out.println("Form:" + nextForm.getLabel());
			nextForm.readFrom(reader);
			add(nextForm);
		}

		// The stream ends with the id of the starting form, which is entered at once and becomes
		// the single element of the stack.
		int formId = reader.readShort();
		formStack.removeAllElements();
		currentForm = (Form) get(formId);
		currentForm.onEnter();
		formStack.addElement(currentForm);

	}
	/**
	 * Lower forms are drawn first with visibility off, so the top form is drawn last and over
	 * them; an empty stack draws nothing.
	 */
	public void render(Renderer renderer) {
		GlobalConfig.setVisible(false);
		for (int i = 0; i < formStack.size() - 1; i++) {
			((Form) formStack.elementAt(i)).render(renderer);
		}

		// draw the top form
		GlobalConfig.setVisible(true);
		if (formStack.size() > 0) {
			((Form) formStack.lastElement()).render(renderer);
		}
	}

	/**
	 * Queues the form replaced by the last switch; if none was replaced yet, nextForm becomes null
	 * and the next switchTo changes nothing.
	 */
	public void restorePrevious() {
		this.nextForm = previousForm;
	}

	/**
	 * Input is flushed before the stack changes; the pushed form gets no onEnter call here.
	 */
	public void pushForm(int id) {
		TouchInput.dispatchEvents();
		InputState.update();
		formStack.addElement(get(id));
	}

	public void loadSafely(DataReader reader) {
		try {
			// keeps the IOException handler valid although readFrom declares none
			if (false) {
				throw new IOException();
			}
			this.readFrom(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calling this on an empty stack makes lastElement throw NoSuchElementException.
	 */
	public void popForm() {
		TouchInput.dispatchEvents();
		InputState.update();
		formStack.removeElement(formStack.lastElement());
	}


	public void switchTo(int deltaMillis) {

		// A pending form replaces the whole stack, so any forms pushed over the old one are
		// dropped; nextForm is cleared so the swap happens once.
		if (nextForm != null) {
			currentForm.onExit();
			formStack.removeAllElements();
			formStack.addElement(nextForm);
			previousForm = currentForm;
			currentForm = nextForm;
			currentForm.onEnter();
			nextForm = null;
		}
		// Same visibility pattern as render: every form below the top updates with visibility off,
		// then the top one with it on.
		GlobalConfig.setVisible(false);
		for (int i = 0; i < formStack.size() - 1; i++) {
			((Form) formStack.elementAt(i)).update(deltaMillis);
		}

		// update the top form
		GlobalConfig.setVisible(true);
		if (formStack.size() > 0) {
			((Form) formStack.lastElement()).update(deltaMillis);
		}
	}

}
