package com.bridetra.platform.single.test.simulator;

import android.content.Context;

import com.bridetra.platform.single.test.response.JsonResponseParser;
import com.bridetra.platform.single.test.response.ResponseModel;

/**
 * A test's own answer for one request tag, in place of the simulator's shipped asset; the other tags
 * keep the shipped answers. restore() puts the shipped answers back.
 */
public class SimulatorAnswers {

	private static ResponseSource shipped;

	public static void answer(Context context, final int tag, final String json) {
		final DelayedSimulatorClient client = DelayedSimulatorClient.getInstance(context);
		// Keeps only the first resolver, so a later answer() wraps the shipped one and drops the
		// earlier override.
		if (shipped == null) {
			shipped = client.resolver;
		}
		client.resolver = new ResponseSource() {
			@Override
			public ResponseModel byTag(int requestTag) {
				if (requestTag != tag) {
					return shipped.byTag(requestTag);
				}
				// Parsed again on each request, so every call gets its own model carrying the
				// requested tag.
				ResponseModel model = (ResponseModel) new JsonResponseParser().parse(json);
				model.setTag(requestTag);
				return model;
			}

			@Override
			public ResponseModel byName(String name) {
				return shipped.byName(name);
			}

			@Override
			public ResponseModel byKey(String key) {
				return shipped.byKey(key);
			}
		};
	}

	public static void restore(Context context) {
		// Acts only after answer() has run. Otherwise the resolver is left as it is.
		if (shipped != null) {
			DelayedSimulatorClient.getInstance(context).resolver = shipped;
			shipped = null;
		}
	}
}
