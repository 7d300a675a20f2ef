package ovelayp;

// Stand-in for the coach-mark library's dismiss callback: told the id of the hint that was tapped away.

public interface hintClickListener {

    void ClickListener(int id);
}
