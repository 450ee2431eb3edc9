/*
 * Keeps the confirm button in a view in step with the typed text: enabled at full opacity when
 * there is text, disabled at half opacity when there is none.
 */
package com.renvenia.melrivo.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melrivo.teacher.R;

final class ConfirmButtonWatcher
  implements TextWatcher
{
  private final View view;

  ConfirmButtonWatcher(View view)
  {
    this.view = view;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Whitespace-only text counts as non-empty here, so a single space enables confirm; the empty
    // state matches the starting state that showCreateGroupDialog sets.
    if (StringUtils.isNotEmpty(editable.toString()))
    {
      this.view.findViewById(R.id.confirm).setEnabled(true);
      this.view.findViewById(R.id.confirm).setAlpha(1.0F);
    }
    else
    {
      this.view.findViewById(R.id.confirm).setEnabled(false);
      this.view.findViewById(R.id.confirm).setAlpha(0.5F);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
  }
}
