package pelvarix;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: a button's data. */
public class de {
}
