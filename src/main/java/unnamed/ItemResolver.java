package unnamed;

public class ItemResolver extends ValueAction
{
	
	/**
     * Initializes a new instance of this class.
     */
    public ItemResolver()
    {
        super();
    }

	/**
	 * Resolves the template for the actor and adds a copy of it to the current game.
	 */
	@Override
	public SceneNode2 evaluate(SceneNode2 actor)
	{
		SceneNode2 newNode = null;
		final SceneNode2 template;
		Game game;

		template = super.curve.resolve(actor);
		// Nothing is copied when the template does not resolve or no game is current; null is
		// returned then.
		if (template != null && null != (game = Game.instance))
		{
			newNode = template.copy();
			game.add(newNode);
		}
		
		return newNode;
	}

}
